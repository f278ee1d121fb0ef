package soundwave;

import java.awt.event.KeyEvent;
import java.util.HashMap;

public class MappingEngine {
    //a HashMap structure for simple hash table implementations
    private HashMap<Integer,Integer> mapping;
    /**
     * Created on the first getInstance call; later calls return the same instance. PEDAL_SHIFT is
     * -100, outside the MIDI data range 0 to 127, so it never collides with a note number.
     */
    private static MappingEngine mappingEngine = null;
    //the PEDAL_SHIFT constant made contant for reasons of
    //maintenance of the code. This is used in the InputReceiver too.
    public static final int PEDAL_SHIFT = -100;
    
    /*The MappingEngine class
    The class is a SINGLETON so that the same task is not performed twice
    inadvertently. Use of the singleton pattern allows us to create an instance
    once and cache it for future use.
     * This class is a one to one-hash maping class from MIDI note numbers
     * to PC key codes.
     */
    
    public static MappingEngine getInstance(){
        if(mappingEngine == null){
            mappingEngine = new MappingEngine();
        }
        return mappingEngine;
    }
    
    private MappingEngine() {
        initialiseMapping();
    }
    
    /*A simple method that returns the mapping for a given key.
     * The method is used in KeyboardDriver
     **/
    public int getKeyMapping(int midiMapping) {
        // Only notes 21 to 108 and PEDAL_SHIFT have entries. Any other key gives VK_UNDEFINED.
        return mapping.containsKey(midiMapping) ? mapping.get(midiMapping) : KeyEvent.VK_UNDEFINED;
    }

    /*this method initialises the mapping table
    Since the PC keyboard is a QWERTY keyboard, and the
     *MIDI keyboard is a linear keyboard, a mapping between the two
     *has been made asserting the following criteria.
     *1.Alphabets for alphabet keys like A,B,C etc
     *2.Digits for digits
     *3.Pedal pressed is used for SHIFT
     *4.Special keys map to similar special keys, like up, down etc.
     *5.Function keys F1 - F12 map to similar function keys
     *6.Space for all remaining keys up to note 108
     */
    private void initialiseMapping(){
        mapping = new HashMap<Integer,Integer>();
        // 21 and 108 are the lowest and highest notes of an 88-key piano. Notes are assigned in
        // order, one per put, so adding or removing an entry shifts every later note. The layout
        // is 21-30 digits, 31 minus, 32 equals, 33-58 A to Z, 59-83 special keys, 84-95 F1 to F12
        // and 96-108 space.
        int j = 21;
        // This loop, and the A to Z and F1 to F12 loops, rely on those VK codes being consecutive.
        for(int i = KeyEvent.VK_0 ; i<=KeyEvent.VK_9 ;i++){
            mapping.put(j, i);
            j += 1;
        }
        
        mapping.put(j, KeyEvent.VK_MINUS);
        j += 1;
        
        mapping.put(j, KeyEvent.VK_EQUALS);
        j += 1;
        
        for(int i = KeyEvent.VK_A ;i<=KeyEvent.VK_Z;i++){
            mapping.put(j, i);
            j +=1;
        }
        
        mapping.put(j, KeyEvent.VK_SPACE);
        j+= 1;
        
        mapping.put(j, KeyEvent.VK_BACK_SPACE);
        j+= 1;
        
        mapping.put(j, KeyEvent.VK_DELETE);
        j+= 1;
        
        // Note 62 also gives VK_SHIFT, apart from the pedal, so both press the same key.
        mapping.put(j, KeyEvent.VK_SHIFT);
        j+=1;
        
        mapping.put(j, KeyEvent.VK_ENTER);
        j+=1;
        
        mapping.put(j, KeyEvent.VK_CONTROL);
        j+=1;
        
        mapping.put(j, KeyEvent.VK_ALT);
        j+=1;
        
        mapping.put(j, KeyEvent.VK_TAB);
        j+=1;
        
        mapping.put(j, KeyEvent.VK_INSERT);
        j+=1;
        
        mapping.put(j, KeyEvent.VK_HOME);
        j+=1;
        
        mapping.put(j, KeyEvent.VK_END);
        j+=1;
        
        mapping.put(j, KeyEvent.VK_PAGE_UP);
        j+=1;
        
        mapping.put(j, KeyEvent.VK_PAGE_DOWN);
        j+=1;
        
        mapping.put(j, KeyEvent.VK_UP);
        j+=1;
        
        mapping.put(j, KeyEvent.VK_DOWN);
        j+=1;
        
        mapping.put(j, KeyEvent.VK_LEFT);
        j+=1;
        
        mapping.put(j, KeyEvent.VK_RIGHT);
        j+=1;
        
        mapping.put(j, KeyEvent.VK_OPEN_BRACKET);
        j+=1;
        
        mapping.put(j, KeyEvent.VK_CLOSE_BRACKET);
        j+=1;
        
        mapping.put(j, KeyEvent.VK_BACK_SLASH);
        j+=1;
        
        mapping.put(j, KeyEvent.VK_SLASH);
        j+=1;
        
        mapping.put(j, KeyEvent.VK_SEMICOLON);
        j+=1;
        
        mapping.put(j, KeyEvent.VK_QUOTE);
        j+=1;
        
        mapping.put(j, KeyEvent.VK_COMMA);
        j+=1;
        
        mapping.put(j, KeyEvent.VK_PERIOD);
        j+=1;
        
        for(int i = KeyEvent.VK_F1 ;i<=KeyEvent.VK_F12;i++){
            mapping.put(j, i);
            j +=1;
        }
        
        // j is 96 here, so notes 96 to 108 all give space, as note 59 does.
        while(j<=108){
            mapping.put(j, KeyEvent.VK_SPACE);
            j+=1;
        }
        
        //Pedal shifter
        mapping.put(PEDAL_SHIFT, KeyEvent.VK_SHIFT);
    }
}
