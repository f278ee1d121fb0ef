/*
 * Stand-in for a hardware MIDI keyboard, which these machines lack; not part of Soundwave.
 * Serves the one VirtualKeyboard to javax.sound.midi.MidiSystem, after its output port of the same
 * name, as a USB keyboard's two ports may come.
 */
package virtualmidi;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.spi.MidiDeviceProvider;

public class VirtualKeyboardProvider extends MidiDeviceProvider {

    // One device for every provider instance, so MidiSystem hands out the same device each time.
    private static final VirtualKeyboard DEVICE = new VirtualKeyboard();
    private static final VirtualKeyboardOutput OUTPUT = new VirtualKeyboardOutput();

    public MidiDevice.Info[] getDeviceInfo() {
        return new MidiDevice.Info[] { OUTPUT.getDeviceInfo(), DEVICE.getDeviceInfo() };
    }

    public MidiDevice getDevice(MidiDevice.Info info) {
        if (OUTPUT.getDeviceInfo().equals(info)) {
            return OUTPUT;
        }
        if (!DEVICE.getDeviceInfo().equals(info)) {
            throw new IllegalArgumentException(info + " is not served by this provider");
        }
        return DEVICE;
    }
}
