package junit;

import java.awt.event.KeyEvent;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.ShortMessage;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import soundwave.InputReceiver;
import soundwave.KeyboardDriver;

/**
 * Each test drives real OS key events through a Robot, so it needs a display and the TestFrame
 * must hold keyboard focus. The assertions read only what that frame recorded.
 */
public class JunitTest extends TestCase {
    
    TestFrame keyStrokeFrame;
    InputReceiver receiver;
    ShortMessage message;
    final int smallWait = 100;
    final int largeWait = 1000;
    
    public static void main(String args[]) {
        TestRunner.run (suite());
    }
    
    protected void setUp() {
      
        receiver = new InputReceiver();
        keyStrokeFrame = new TestFrame();
        keyStrokeFrame.setVisible(true);
        try{
                // The one second lets the new frame appear and take focus before any Robot event
                // is sent. Events sent earlier go to whatever window had focus.
                Thread.sleep(largeWait);
                }catch(InterruptedException e){e.printStackTrace();}  
       
    }
    
    public static Test suite() {
        return new TestSuite(JunitTest.class);
    }
    
    protected void tearDown() {
        // Disposing here keeps one TestFrame per test, so the frame built in the next setUp is the
        // one that gets focus.
        keyStrokeFrame.dispose();
    }
    
    public void testPressKey(){
        
        message = new ShortMessage();
        try{
            // Note 21 is the first entry of the mapping table and becomes VK_0. Velocity 0 still
            // counts as a press, because decodeMessage dispatches on the command alone.
            message.setMessage(ShortMessage.NOTE_ON, 0, 21, 0);
        }catch(InvalidMidiDataException e){ e.printStackTrace();}
        
        receiver.decodeMessage(message);
        try{
            // Robot events reach the frame asynchronously on the event thread; 100 ms is the
            // margin before its flags are read.
            Thread.sleep(smallWait);
        }catch(InterruptedException e){e.printStackTrace();}
        
        assertTrue(keyStrokeFrame.isPressed());
        assertFalse(keyStrokeFrame.isReleased());
    }
    
    public void testReleaseKey(){
        
        message = new ShortMessage();
        try{
            message.setMessage(ShortMessage.NOTE_OFF, 0, 21, 0);
        }catch(InvalidMidiDataException e){ e.printStackTrace();}
        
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
            // Controller number 0 is not checked. Only data2 matters, and 127 presses PEDAL_SHIFT,
            // which maps to VK_SHIFT.
            message.setMessage(ShortMessage.CONTROL_CHANGE, 0, 0, 127);
        }catch(InvalidMidiDataException e){ e.printStackTrace(); }
        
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
            // A data2 of 0 releases the shift key bound to PEDAL_SHIFT.
            message.setMessage(ShortMessage.CONTROL_CHANGE, 0, 0, 0);
        }catch(InvalidMidiDataException e){ e.printStackTrace(); }
        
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
            message.setMessage(ShortMessage.NOTE_ON, 0, 21, 0);
        }catch(InvalidMidiDataException e){ e.printStackTrace(); }
        
        receiver.decodeMessage(message);
        try{
            Thread.sleep(smallWait);
        }catch(InterruptedException e){e.printStackTrace();}
        
        assertEquals(keyStrokeFrame.getKey().getKeyChar(),'0');
        
        try{
            message.setMessage(ShortMessage.NOTE_OFF, 0, 21, 0);
        }catch(InvalidMidiDataException e){ e.printStackTrace(); }
        
        receiver.decodeMessage(message);
        try{
            Thread.sleep(smallWait);
        }catch(InterruptedException e){e.printStackTrace();}
        
        assertEquals(keyStrokeFrame.getKey().getKeyChar(),'0');
        
    }
    
    public void testPressKeyEvent(){
        
        KeyEvent k = new KeyEvent(keyStrokeFrame, KeyEvent.KEY_PRESSED,
                System.currentTimeMillis(), 0, KeyEvent.VK_0, '0');
        
        KeyboardDriver d = new KeyboardDriver();
        // The driver uses only the key code, so the source and id of k do not route the event; the
        // Robot press reaches the focused window.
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
        // keyPressed reads only getKeyCode, so the KEY_RELEASED id of k has no effect and this
        // still sends a press.
        d.keyPressed(k);

        try{
            Thread.sleep(smallWait);
        }catch(InterruptedException e){e.printStackTrace();}
        
        assertEquals(keyStrokeFrame.getKey().getKeyChar(),'0');

     }
}
