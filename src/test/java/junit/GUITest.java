/*
 * Builds the device window on the Swing event thread and finds its device list, start and stop
 * buttons and status label by type and fixed text. The test then checks what the list offers and
 * starts the virtual keyboard from it. It expects starting to open the device and hand its
 * transmitter an InputReceiver, and stopping to close it again. Each test gets a fresh window,
 * which tearDown disposes.
 */
package junit;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;

import soundwave.GUI;
import soundwave.InputReceiver;

/**
 * Drives the device window as main builds it, with the stand-in "Virtual MIDI Keyboard" from
 * stubs/ on the class path.
 */
public class GUITest extends TestCase {
    
    GUI gui;
    JList devicesList;
    JButton startButton;
    JButton stopButton;
    JLabel statusLabel;
    
    protected void setUp() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                gui = new GUI();
                gui.setVisible(true);
            }
        });
        // The label is matched by its starting text, so this lookup works only before any click
        // changes it.
        for (Component c : gui.getContentPane().getComponents()) {
            if (c instanceof JScrollPane)
                devicesList = (JList) ((JScrollPane) c).getViewport().getView();
            if (c instanceof JButton && ((JButton) c).getText().equals("Start Device"))
                startButton = (JButton) c;
            if (c instanceof JButton && ((JButton) c).getText().equals("Stop Device"))
                stopButton = (JButton) c;
            if (c instanceof JLabel && ((JLabel) c).getText().equals("No device has been started"))
                statusLabel = (JLabel) c;
        }
    }
    
    protected void tearDown() {
        gui.dispose();
    }
    
    //clicks a button on the event thread, as a mouse click would
    private void click(final JButton button) throws Exception {
        // invokeAndWait returns only once the handler has run, so the assertions after a click see
        // its effect on the label.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_CLICKED,
                        System.currentTimeMillis(), 0, 5, 5, 1, false));
            }
        });
    }
    
    public void testStartAndStopDevice() throws Exception {
        
        List<Object> names = new ArrayList<Object>();
        for (int i = 0; i < devicesList.getModel().getSize(); i++)
            names.add(devicesList.getModel().getElementAt(i));
        assertTrue(names.contains("Virtual MIDI Keyboard"));
        // The synthesizer can't transmit, so it is left out.
        assertFalse(names.contains("Gervill"));
        
        // No device is selected yet, so Start must leave the label as it was.
        click(startButton);
        assertEquals("No device has been started", statusLabel.getText());
        
        // The stand-in's output port comes first under the same name; the keyboard is the one that
        // transmits.
        MidiDevice device = null;
        for (MidiDevice.Info info : MidiSystem.getMidiDeviceInfo())
            if (info.getName().equals("Virtual MIDI Keyboard") && MidiSystem.getMidiDevice(info).getMaxTransmitters() != 0)
                device = MidiSystem.getMidiDevice(info);
        devicesList.setSelectedValue("Virtual MIDI Keyboard", false);
        click(startButton);
        assertEquals("Virtual MIDI Keyboard is now active.", statusLabel.getText());
        assertTrue(device.isOpen());
        // The keyboard returns its transmitters in the order they were made, so index 0 is the
        // first one obtained since it opened.
        assertTrue(device.getTransmitters().get(0).getReceiver() instanceof InputReceiver);
        
        click(stopButton);
        assertEquals("No device has been started", statusLabel.getText());
        assertFalse(device.isOpen());
    }
}
