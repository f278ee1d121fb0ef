package soundwave;

import java.util.Vector;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Transmitter;

/**
 * The GUI class
 * This class is for the MIDI Device selection window.
 * This class contains the Main method for the program
 */
public class GUI extends javax.swing.JFrame {
    
    public GUI() {
        initComponents();

        // Replaces the placeholder model set in initComponents, so it must come after that call.
        // The list shows only devices able to transmit.
        devicesList.setListData(getMidiDevices());
    }
    //here, the Java system's Midi System is loaded up into this array
    //Each created Midi device's information is stored here
    private static MidiDevice.Info[] info = MidiSystem.getMidiDeviceInfo();
    //The device selected by the user in the GUI
    private static MidiDevice inputDevice;
    
    /*Method : getMidiDevices
    * A method to extract Midi Devices from the system's midi qualified devices
    * and display them as names on the GUI
    * The Vector deviceList is in turn fed to the JList devicesList.
    */
    private static Vector<String> getMidiDevices() {
        Vector<String> deviceList = new Vector<String>();
        
        // info is read once when the class loads, so a device connected later does not appear
        // until the program restarts.
        for (int i = 0; i < info.length; i++) {
            try {
                MidiDevice device = MidiSystem.getMidiDevice(info[i]);
                //only add names of those MIDI devices that can send
                //data to this MidiKeyboard simulation program...
                if (device.getMaxTransmitters() != 0) {
                    // getMaxTransmitters returns -1 for unlimited, so != 0 keeps limited and
                    // unlimited sources and drops output-only devices.
                    deviceList.add(info[i].getName());
                }
            } catch (MidiUnavailableException e) {
                // A device that cannot be obtained is left out of the list, and the loop goes on
                // with the rest.
                System.err.println(info[i].getName() + " is unavailable.");
                e.printStackTrace();
            }
        }
        
        return deviceList;
    }
    
    /*Method : getMidiInfoIndex
     * Receives the name of a device from the user
     * and returns the system's internal index of the same
     * This index helps in getting a MIDI device from the
     * Java System
    */
    private int getMidiInfoIndex(String deviceName) {
        //find the index of the selected device
        for (int i = 0; i < info.length; i++) {
            // The first device of that name able to transmit wins, as the list holds only those.
            try {
                if (info[i].getName().equals(deviceName) && MidiSystem.getMidiDevice(info[i]).getMaxTransmitters() != 0) {
                    return i;
                }
            } catch (MidiUnavailableException e) {
                // skipped, as getMidiDevices leaves it out
            }
        }
        //return -1 if no device was found
        return -1;
    }
    
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        devicesList = new javax.swing.JList();
        jLabel3 = new javax.swing.JLabel();
        selectMidiDeviceButton = new javax.swing.JButton();
        stopButton = new javax.swing.JButton();
        statusLabel = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Soundwave");

        jLabel1.setFont(new java.awt.Font("Microsoft Sans Serif", java.awt.Font.BOLD, 18));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("Soundwave");

        jLabel2.setText("Please select the MIDI device your MIDI Keyboard is connected to:");

        // These placeholder items are replaced in the constructor before the window is shown.
        devicesList.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        jScrollPane1.setViewportView(devicesList);

        jLabel3.setFont(new java.awt.Font("Microsoft Sans Serif", java.awt.Font.ITALIC, 11));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("A MIDI Keyboard Transformer");

        selectMidiDeviceButton.setText("Start Device");
        // The buttons respond to mouse clicks only, not to keyboard activation.
        selectMidiDeviceButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                selectMidiDeviceButtonMouseClicked(evt);
            }
        });

        stopButton.setText("Stop Device");
        stopButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                stopButtonClicked(evt);
            }
        });

        statusLabel.setText("No device has been started");

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
            .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(statusLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 284, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(13, 13, 13)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, selectMidiDeviceButton)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, stopButton)))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jLabel1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel3)
                .add(15, 15, 15)
                .add(jLabel2)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(layout.createSequentialGroup()
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(selectMidiDeviceButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(stopButton))
                    .add(layout.createSequentialGroup()
                        .add(15, 15, 15)
                        .add(statusLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap(34, Short.MAX_VALUE))
        );

        pack();
    }

    //an internal flag for checking if we are running the midi device already
    static boolean deviceStarted = false;
    //the Java Swing components...these should be obvious!
    private javax.swing.JList devicesList;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JButton selectMidiDeviceButton;
    private javax.swing.JLabel statusLabel;
    private javax.swing.JButton stopButton;
    
    /*When the Stop Button is pressed
     * We close the Midi device and set the statusLabel
     */
    private void stopButtonClicked(java.awt.event.MouseEvent evt) {
        // Closing the device also closes the transmitter taken from it, so its InputReceiver stops
        // getting messages. With no device started, Stop does nothing.
        if (deviceStarted) {
            inputDevice.close();
            deviceStarted = false;
            statusLabel.setText("No device has been started");
        }
    }
    
    /*When the selectMidiDeviceButton is clicked
     * we set the transmitter for the MIDI device.
     * We set the flag to true, which
     * prevents another Midi device from being started.
     */
    private void selectMidiDeviceButtonMouseClicked(java.awt.event.MouseEvent evt) {
        // Only one device runs at a time. Further clicks do nothing until Stop clears the flag.
        if (!deviceStarted) {
            //nothing to start when no device is selected
            if (devicesList.getSelectedValue() == null) {
                return;
            }
            // The selected name always comes from info, so the index found here is never -1.
            MidiDevice.Info selectedDeviceInfo = info[getMidiInfoIndex((String) devicesList.getSelectedValue())];
            try {
                inputDevice = MidiSystem.getMidiDevice(selectedDeviceInfo);
                inputDevice.open();
                
                Transmitter deviceTransmitter = inputDevice.getTransmitter();
                // Each start builds a new InputReceiver with its own KeyboardDriver. All of them
                // share the single MappingEngine table.
                deviceTransmitter.setReceiver(new InputReceiver());
            } catch (MidiUnavailableException e) {
                System.err.println(selectedDeviceInfo.getName() + "'s transmitter is unavailable.");
                // Closes what was opened and starts nothing, so the status and flag stay as they were.
                if (inputDevice != null)
                    inputDevice.close();
                return;
            }
            deviceStarted = true;
            statusLabel.setText(devicesList.getSelectedValue().toString() + " is now active.");
        }
    }
    
    //The main method that creates a new GUI
    public static void main(final String args[]) {
        // Builds the window on the event dispatch thread, as Swing requires.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new GUI().setVisible(true);
            }
        });
    }
}
