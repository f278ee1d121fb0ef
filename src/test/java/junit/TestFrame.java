/*
 * A plain window that remembers the last key press or release it receives, so the tests can poll
 * it after a wait. Its listener stores the event and sets one of two flags while clearing the
 * other, and before any event both flags are false and getKey returns null.
 */
package junit;

import java.awt.event.KeyEvent;

/*A frame for testing the InputReceiver and KeyboardDriver classes. 
    It records the last key event it received.
*/
public class TestFrame extends javax.swing.JFrame {
    
    /**
     * Each new event overwrites this field, so only the latest press or release is kept.
     */
    private KeyEvent keyEvent;
    private boolean pressed;
    private boolean released;
    
    public TestFrame() {
        initComponents();
    }
    
    private void initComponents() {

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                formKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                formKeyReleased(evt);
            }
        });

        pack();
    }
    
    /**
     * Keeps pressed and released opposite once any event has arrived.
     */
    private void formKeyPressed(java.awt.event.KeyEvent evt) {
        keyEvent = evt;
        pressed = true;
        released = false;
    }
    
    private void formKeyReleased(java.awt.event.KeyEvent evt) {
        keyEvent = evt;
        released = true;
        pressed = false;
    }
    
    /**
     * Opens a separate frame on the event thread and leaves this frame's state unchanged.
     */
    public void showNewFrame() {
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                new TestFrame().setVisible(true);
            }
        });
    }
    
    public KeyEvent getKey(){
        return keyEvent;
    }
    
    public boolean isPressed(){
        return pressed;
    }
    
    public boolean isReleased(){
        return released;
    }
    
}
