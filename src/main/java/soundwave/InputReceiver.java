package soundwave;

import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;

public class InputReceiver implements Receiver{
    //the keyboard driver that can generate PC key events
    //this driver works very closely with the MappingEngine
    private KeyboardDriver keyboardDriver = new KeyboardDriver();
    
    //not really required for this program
    public void close() {   }
    
    /* This is the receiver's method that receives a message from the Midi device
     * and sends it for decoding.
     */
    public void send(MidiMessage message, long timeStamp) {
        // Only short messages carry note and controller data; system exclusive and meta messages
        // are dropped. The timeStamp is ignored, so keys fire on arrival.
        if (message instanceof ShortMessage) {
            decodeMessage((ShortMessage) message);
        }
    }
    
  /*
   * This method decodes a Midi Message and converts it to 
   * a keyboard driver key press or key release
   */
    public void decodeMessage(ShortMessage message){
        //dispatch on the command of the message
        switch (message.getCommand()) {
            // getCommand strips the channel, so all 16 channels are handled alike. Commands other
            // than these three are ignored.
            case ShortMessage.NOTE_OFF:
                //a NOTE_OFF message is a keyboard key release
                keyboardDriver.midiKeyRelease(message.getData1());
                break;
            // A NOTE_ON with velocity 0 is a release, as many keyboards send it for one.
            case ShortMessage.NOTE_ON:
                //only the keyboard driver is fed the note number
                if (message.getData2() == 0)
                    keyboardDriver.midiKeyRelease(message.getData1());
                else
                    keyboardDriver.midiKeyPress(message.getData1());
                break;
                /* The Control change is used for receiving the Pedal data
                     * Data2 = 0 --> pedal released, Data2 = 127 --> pedal pressed
                     * The shifter key is used for the pedal and the mappingEngine
                     * takes care of all shifting activity
                     */
            case ShortMessage.CONTROL_CHANGE:
                // Only controller 64, the sustain pedal, is read, and data2 values from 1 to 126 do
                // nothing.
                if (message.getData1() == 64 && message.getData2() == 0)
                    keyboardDriver.midiKeyRelease(MappingEngine.PEDAL_SHIFT);
                if (message.getData1() == 64 && message.getData2() == 127)
                    keyboardDriver.midiKeyPress(MappingEngine.PEDAL_SHIFT);
                break;
        }
    }
}
