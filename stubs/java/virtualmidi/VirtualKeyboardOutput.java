/*
 * Stand-in for a hardware MIDI keyboard, which these machines lack; not part of Soundwave.
 * The keyboard's MIDI input, which the PC sees as an output port under the same name as the
 * VirtualKeyboard, as a USB keyboard shows both its ports. Messages sent to it are dropped.
 */
package virtualmidi;

import java.util.Collections;
import java.util.List;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.Transmitter;

public class VirtualKeyboardOutput implements MidiDevice {

    private static final MidiDevice.Info INFO = new MidiDevice.Info("Virtual MIDI Keyboard", "Soundwave stubs",
            "Stand-in for the MIDI input of a hardware MIDI keyboard, which drops what it gets", "1.0") { };

    private boolean open;

    public MidiDevice.Info getDeviceInfo() {
        return INFO;
    }

    public synchronized void open() {
        open = true;
    }

    public synchronized void close() {
        open = false;
    }

    public synchronized boolean isOpen() {
        return open;
    }

    public long getMicrosecondPosition() {
        return -1;
    }

    public int getMaxReceivers() {
        return -1;
    }

    public int getMaxTransmitters() {
        return 0;
    }

    public Receiver getReceiver() {
        return new Receiver() {
            public void send(MidiMessage message, long timeStamp) { }
            public void close() { }
        };
    }

    public List<Receiver> getReceivers() {
        return Collections.emptyList();
    }

    public Transmitter getTransmitter() throws MidiUnavailableException {
        throw new MidiUnavailableException("The Virtual MIDI Keyboard's output port has no transmitters");
    }

    public List<Transmitter> getTransmitters() {
        return Collections.emptyList();
    }
}
