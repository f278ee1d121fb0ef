/*
 * Tests the path from a MIDI message to a real keystroke: each test builds a ShortMessage, hands
 * it to InputReceiver, waits, and then reads what a visible TestFrame recorded from the Robot's
 * key events. setUp makes a new receiver and frame for every test, and tearDown disposes of the
 * frame. Some tests call KeyboardDriver directly with KeyEvents, and one reads MappingEngine's
 * table at block edges. Results depend on Robot keystrokes reaching the focused frame, so the
 * tests need a display.
 */
package junit;

import java.awt.event.KeyEvent;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.SysexMessage;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import soundwave.InputReceiver;
import soundwave.KeyboardDriver;
import soundwave.MappingEngine;

public class JunitTest extends TestCase {
    
    /**
     * A new frame is built in every setUp, so a test sees only the key events that it caused.
     */
    TestFrame keyStrokeFrame;
    InputReceiver receiver;
    ShortMessage message;
    /**
     * Waits in milliseconds: largeWait lets the new frame appear, and smallWait follows each
     * generated key event.
     */
    final int smallWait = 500;
    final int largeWait = 1000;
    
    /**
     * Runs every test with the JUnit text runner, without an IDE or build tool.
     */
    public static void main(String args[]) {
        TestRunner.run (suite());
    }
    
    protected void setUp() {
      
        receiver = new InputReceiver();
        keyStrokeFrame = new TestFrame();
        keyStrokeFrame.setVisible(true);
        // The frame must be shown and focused before the first Robot event, or the key goes to
        // another window and the flags stay false.
        try{
                Thread.sleep(largeWait);
                }catch(InterruptedException e){e.printStackTrace();}  
       
    }
    
    /**
     * In JUnit 3, TestSuite picks up each public method whose name starts with "test".
     */
    public static Test suite() {
        return new TestSuite(JunitTest.class);
    }
    
    protected void tearDown() {
        // Releases the keys a test may leave down, so that none auto-repeats into the next frame.
        KeyboardDriver d = new KeyboardDriver();
        d.midiKeyRelease(21);
        d.midiKeyRelease(MappingEngine.PEDAL_SHIFT);
        // Disposing comes after the releases, while this frame can still receive them.
        keyStrokeFrame.dispose();
    }
    
    /**
     * Velocity 100 is nonzero, so decodeMessage takes the press branch of NOTE_ON.
     */
    public void testPressKey(){
        
        message = new ShortMessage();
        try{
            // Note 21 is the first entry of the mapping table and becomes VK_0.
            message.setMessage(ShortMessage.NOTE_ON, 0, 21, 100);
        }catch(InvalidMidiDataException e){ e.printStackTrace();}
        
        receiver.decodeMessage(message);
        try{
            // Robot events reach the frame asynchronously on the event thread, up to the X11
            // toolkit's 250 ms poll timeout later; 500 ms is the margin before its flags are read.
            Thread.sleep(smallWait);
        }catch(InterruptedException e){e.printStackTrace();}
        
        assertTrue(keyStrokeFrame.isPressed());
        // formKeyPressed clears released, so a press as the last event gives this pair of flags.
        assertFalse(keyStrokeFrame.isReleased());
    }
    
    public void testReleaseKey(){
        
        message = new ShortMessage();
        try{
            // The velocity of NOTE_OFF is not read, so 0 is enough here.
            message.setMessage(ShortMessage.NOTE_OFF, 0, 21, 0);
        }catch(InvalidMidiDataException e){ e.printStackTrace();}
        
        // The X server drops the release of a key that is not down, so the key goes down first.
        new KeyboardDriver().midiKeyPress(21);
        receiver.decodeMessage(message);
        try{
            Thread.sleep(smallWait);
        }catch(InterruptedException e){e.printStackTrace();}
        
        // formKeyReleased sets released and clears pressed, so the last event seen is the release.
        assertTrue(keyStrokeFrame.isReleased());
        assertFalse(keyStrokeFrame.isPressed());
        
        // A NOTE_ON with velocity 0 releases the key too.
        try{
            message.setMessage(ShortMessage.NOTE_ON, 0, 21, 0);
        }catch(InvalidMidiDataException e){ e.printStackTrace();}
        
        // The first release left the key up, so it goes down again before the velocity-0 form is
        // checked.
        new KeyboardDriver().midiKeyPress(21);
        receiver.decodeMessage(message);
        try{
            Thread.sleep(smallWait);
        }catch(InterruptedException e){e.printStackTrace();}
        
        assertTrue(keyStrokeFrame.isReleased());
        assertFalse(keyStrokeFrame.isPressed());
    }
    
    public void testPedalPress(){
        
        message = new ShortMessage();
        try{
            // Controller 64 is the sustain pedal, and 127 presses PEDAL_SHIFT, which maps to
            // VK_SHIFT.
            message.setMessage(ShortMessage.CONTROL_CHANGE, 0, 64, 127);
        }catch(InvalidMidiDataException e){ e.printStackTrace(); }
        
        // decodeMessage sees controller 64 with value 127 and presses VK_SHIFT through the Robot.
        receiver.decodeMessage(message);
        try{
            Thread.sleep(smallWait);
        }catch(InterruptedException e){e.printStackTrace();}
        
        assertTrue(keyStrokeFrame.isPressed());
        assertFalse(keyStrokeFrame.isReleased());
    }
    
    public void testPedalRelease(){
        
        message = new ShortMessage();
        try{
            message.setMessage(ShortMessage.CONTROL_CHANGE, 0, 64, 0);
        }catch(InvalidMidiDataException e){ e.printStackTrace(); }
        
        // As with the notes, the shift key goes down first so that the release has a key to lift.
        new KeyboardDriver().midiKeyPress(MappingEngine.PEDAL_SHIFT);
        receiver.decodeMessage(message);
        try{
            Thread.sleep(smallWait);
        }catch(InterruptedException e){e.printStackTrace();}

        assertFalse(keyStrokeFrame.isPressed());
        assertTrue(keyStrokeFrame.isReleased());
        
    }
    
    public void testConversion(){
        
        message = new ShortMessage();
        try{
            message.setMessage(ShortMessage.NOTE_ON, 0, 21, 100);
        }catch(InvalidMidiDataException e){ e.printStackTrace(); }
        
        receiver.decodeMessage(message);
        try{
            Thread.sleep(smallWait);
        }catch(InterruptedException e){e.printStackTrace();}
        
        // Note 21 maps to VK_0, so the pressed key's character is '0'.
        assertEquals(keyStrokeFrame.getKey().getKeyChar(),'0');
        
        try{
            message.setMessage(ShortMessage.NOTE_OFF, 0, 21, 0);
        }catch(InvalidMidiDataException e){ e.printStackTrace(); }
        
        receiver.decodeMessage(message);
        try{
            Thread.sleep(smallWait);
        }catch(InterruptedException e){e.printStackTrace();}
        
        // The last event is now the release of that same key, and it still carries '0'.
        assertEquals(keyStrokeFrame.getKey().getKeyChar(),'0');
        
    }
    
    public void testPressKeyEvent(){
        
        // Only the key code of this event is read: keyPressed passes VK_0 straight to the Robot,
        // without the mapping engine.
        KeyEvent k = new KeyEvent(keyStrokeFrame, KeyEvent.KEY_PRESSED,
                System.currentTimeMillis(), 0, KeyEvent.VK_0, '0');
        
        KeyboardDriver d = new KeyboardDriver();
        d.keyPressed(k);

        try{
            Thread.sleep(smallWait);
        }catch(InterruptedException e){e.printStackTrace();}
        
        assertTrue(keyStrokeFrame.isPressed());
        assertFalse(keyStrokeFrame.isReleased());
        
    }
    
    public void testReleaseKeyEvent(){
        
        KeyEvent k = new KeyEvent(keyStrokeFrame, KeyEvent.KEY_RELEASED,
                System.currentTimeMillis(), 0, KeyEvent.VK_0, '0');
        
        KeyboardDriver d = new KeyboardDriver();
        // The event's KEY_RELEASED id is not read, so the frame receives a VK_0 press and then a
        // VK_0 release.
        d.keyPressed(k);
        d.keyReleased(k);

        try{
            Thread.sleep(smallWait);
        }catch(InterruptedException e){e.printStackTrace();}
        
        assertFalse(keyStrokeFrame.isPressed());
        assertTrue(keyStrokeFrame.isReleased());
    }
    
     public void testConversionKeyEvent(){
        
        KeyEvent k = new KeyEvent(keyStrokeFrame, KeyEvent.KEY_RELEASED,
                System.currentTimeMillis(), 0, KeyEvent.VK_0, '0');
        
        KeyboardDriver d = new KeyboardDriver();
        // keyPressed reads only VK_0 from k, so this is a press even though k is a KEY_RELEASED
        // event; tearDown's release of note 21, which also maps to VK_0, lifts the key.
        d.keyPressed(k);

        try{
            Thread.sleep(smallWait);
        }catch(InterruptedException e){e.printStackTrace();}
        
        assertEquals(keyStrokeFrame.getKey().getKeyChar(),'0');

     }

    public void testMappingBlockEdges(){
        
        MappingEngine engine = MappingEngine.getInstance();
        // The first and last note of each block of the layout, and the pedal.
        assertEquals(KeyEvent.VK_0, engine.getKeyMapping(21));
        assertEquals(KeyEvent.VK_9, engine.getKeyMapping(30));
        assertEquals(KeyEvent.VK_MINUS, engine.getKeyMapping(31));
        assertEquals(KeyEvent.VK_EQUALS, engine.getKeyMapping(32));
        assertEquals(KeyEvent.VK_A, engine.getKeyMapping(33));
        assertEquals(KeyEvent.VK_Z, engine.getKeyMapping(58));
        // Z sits at 58, so 59 starts the 25 single entries, space through period, that fill notes
        // 59 to 83.
        assertEquals(KeyEvent.VK_SPACE, engine.getKeyMapping(59));
        // F1 to F12 take the 12 notes from 84 to 95, and the closing loop then fills 96 to 108
        // with space.
        assertEquals(KeyEvent.VK_F1, engine.getKeyMapping(84));
        assertEquals(KeyEvent.VK_F12, engine.getKeyMapping(95));
        assertEquals(KeyEvent.VK_SPACE, engine.getKeyMapping(96));
        assertEquals(KeyEvent.VK_SPACE, engine.getKeyMapping(108));
        assertEquals(KeyEvent.VK_SHIFT, engine.getKeyMapping(MappingEngine.PEDAL_SHIFT));
    }
    
    public void testSendIgnoresOtherMessages(){
        
        try{
            // A message that is not a ShortMessage, a pedal value between 0 and 127, another
            // controller, and a command other than NOTE_ON, NOTE_OFF and CONTROL_CHANGE send no key.
            receiver.send(new SysexMessage(), -1);
            receiver.send(new ShortMessage(ShortMessage.CONTROL_CHANGE, 0, 1, 127), -1);
            receiver.send(new ShortMessage(ShortMessage.CONTROL_CHANGE, 0, 64, 1), -1);
            receiver.send(new ShortMessage(ShortMessage.CONTROL_CHANGE, 0, 64, 126), -1);
            receiver.send(new ShortMessage(ShortMessage.PROGRAM_CHANGE, 0, 33, 0), -1);
        }catch(InvalidMidiDataException e){ e.printStackTrace(); }
        
        try{
            Thread.sleep(smallWait);
        }catch(InterruptedException e){e.printStackTrace();}
        
        // The frame is new since setUp, so null means that none of these five messages produced a
        // key event.
        assertNull(keyStrokeFrame.getKey());
    }
}
