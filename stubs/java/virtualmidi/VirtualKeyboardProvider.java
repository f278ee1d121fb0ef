/*
 * Stand-in for a hardware MIDI keyboard, which these machines lack; not part of Soundwave.
 * Serves the one VirtualKeyboard to javax.sound.midi.MidiSystem.
 */
package virtualmidi;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.spi.MidiDeviceProvider;

public class VirtualKeyboardProvider extends MidiDeviceProvider {

    // One device for every provider instance, so MidiSystem hands out the same device each time.
    private static final VirtualKeyboard DEVICE = new VirtualKeyboard();

    public MidiDevice.Info[] getDeviceInfo() {
        return new MidiDevice.Info[] { DEVICE.getDeviceInfo() };
    }

    public MidiDevice getDevice(MidiDevice.Info info) {
        if (!DEVICE.getDeviceInfo().equals(info)) {
            throw new IllegalArgumentException(info + " is not served by this provider");
        }
        return DEVICE;
    }
}
