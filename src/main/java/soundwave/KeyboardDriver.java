package soundwave;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * The KeyboardDriver class
 * Every KeyboardDriver works under the common MappingEngine.
 */
public class KeyboardDriver implements KeyListener{
    //rob is used for emulating key presses and releases
    private Robot rob;
    /**
     * This is the one shared table, the same object in every driver.
     */
    private MappingEngine mappingEngine;
    
    public KeyboardDriver(){
        //set the mappingEngine private instance to the only
        //instance of the mapping engine
        mappingEngine = MappingEngine.getInstance();
        //initialise the rob
        try{
            // If this fails, rob stays null and every later press or release throws
            // NullPointerException. A Robot posts native events to whichever window has focus, not
            // to a chosen component.
            rob = new Robot();
        }
        catch(AWTException ex){
            System.err.println("Robot cannot be initialised");
        }
    }
    
    /*method: midiKeyPress
     * used for generating a key press
     * the mapping engine is queried to get a key mapping
     */
    public void midiKeyPress(int key){
        // A key with no mapping gives VK_UNDEFINED, which the Robot rejects, so it is skipped.
        if (mappingEngine.getKeyMapping(key) != KeyEvent.VK_UNDEFINED)
            rob.keyPress(mappingEngine.getKeyMapping(key));
    }
    
        /*method: midiKeyRelease
     * used for generating a key release
     * the mapping engine is queried to get a key mapping
     */
    public void midiKeyRelease(int key){
        if (mappingEngine.getKeyMapping(key) != KeyEvent.VK_UNDEFINED)
            rob.keyRelease(mappingEngine.getKeyMapping(key));
    }
    
    /*
     * This method is invoked when one simulates a key press.
     * This method was used for testing and is not required for the program
     */
    public void keyPressed(KeyEvent e){
        // Passes the key code straight through, bypassing the mapping table.
        rob.keyPress(e.getKeyCode());
    }
    
    /*
     * This method is invoked when one simulates a key release.
     * This method was used for testing and is not required for the program
     */
    public void keyReleased(KeyEvent e){
        rob.keyRelease(e.getKeyCode());
    }
    
    //not used for anything. Unnecessary to implement
    public void keyTyped(KeyEvent e){
    }    
}
