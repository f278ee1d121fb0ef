/*
 * Stand-in for a hardware MIDI keyboard, which these machines lack; not part of Soundwave.
 * While it is open, each line on standard input, "command channel data1 data2", is sent as one
 * ShortMessage to the receivers of its transmitters.
 */
package virtualmidi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Transmitter;

public class VirtualKeyboard implements MidiDevice {

    private static final MidiDevice.Info INFO = new MidiDevice.Info("Virtual MIDI Keyboard", "Soundwave stubs",
            "Stand-in for a hardware MIDI keyboard, played from standard input", "1.0") { };

    private final List<Transmitter> transmitters = new ArrayList<Transmitter>();
    private boolean open;
    private Thread reader;

    public MidiDevice.Info getDeviceInfo() {
        return INFO;
    }

    public synchronized void open() {
        open = true;
        // Standard input is read by one thread for the life of the program; lines that come while
        // the device is closed are dropped.
        if (reader == null) {
            reader = new Thread(this::readLines, "Virtual MIDI Keyboard");
            reader.setDaemon(true);
            reader.start();
        }
    }

    // Closing the device closes its transmitters too.
    public synchronized void close() {
        open = false;
        // Only the list is emptied; the close method of each transmitter is not called. Once
        // forgotten, they get no more messages, and getTransmitters returns an empty list.
        transmitters.clear();
    }

    public synchronized boolean isOpen() {
        return open;
    }

    public long getMicrosecondPosition() {
        return -1;
    }

    public int getMaxReceivers() {
        return 0;
    }

    public int getMaxTransmitters() {
        // -1 is the Java Sound value for an unlimited number of transmitters; each call to
        // getTransmitter makes and keeps a new one.
        return -1;
    }

    public Receiver getReceiver() throws MidiUnavailableException {
        throw new MidiUnavailableException("The Virtual MIDI Keyboard has no receivers");
    }

    public List<Receiver> getReceivers() {
        return Collections.emptyList();
    }

    public synchronized Transmitter getTransmitter() {
        Transmitter transmitter = new Transmitter() {
            private Receiver receiver;
            public void setReceiver(Receiver receiver) { this.receiver = receiver; }
            public Receiver getReceiver() { return receiver; }
            public void close() { removeTransmitter(this); }
        };
        transmitters.add(transmitter);
        return transmitter;
    }

    public synchronized List<Transmitter> getTransmitters() {
        return new ArrayList<Transmitter>(transmitters);
    }

    private synchronized void removeTransmitter(Transmitter transmitter) {
        transmitters.remove(transmitter);
    }

    private void readLines() {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        try {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                play(line);
            }
        } catch (IOException e) {
            System.err.println("Virtual MIDI Keyboard: standard input failed: " + e);
        }
    }

    private synchronized void play(String line) {
        if (!open) {
            return;
        }
        String[] numbers = line.trim().split("\\s+");
        try {
            if (numbers.length != 4) {
                throw new InvalidMidiDataException("four numbers expected");
            }
            ShortMessage message = new ShortMessage(Integer.parseInt(numbers[0]), Integer.parseInt(numbers[1]),
                    Integer.parseInt(numbers[2]), Integer.parseInt(numbers[3]));
            for (Transmitter transmitter : transmitters) {
                if (transmitter.getReceiver() != null) {
                    transmitter.getReceiver().send(message, -1);
                }
            }
        } catch (InvalidMidiDataException | NumberFormatException e) {
            System.err.println("Virtual MIDI Keyboard: skipped \"" + line + "\": " + e.getMessage());
        }
    }
}
