package cymero;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;

/**
 * Main window: the program's icon and a button that shows the settings window. The button text
 * comes from the bundle of the language stored in var.properties.
 */
public class CymeRo extends JFrame {

    public CymeRo() {
        initComponents();
        // Must follow initComponents, since it reads the settings window and the button built
        // there.
        set_language();

    }

    private void initComponents() {

        // The settings window is built only once, so Cancel leaves the edited values in its
        // controls. Building it also copies the default var.properties on the first run.
        configProperties = new ConfigProperties(this);
        jLabelIcon = new JLabel();
        jButtonConfig = new JButton();

        setTitle("ClickControlDS");
        // Closing this window ends the program, and the settings window with it.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

        jLabelIcon.setIcon(new ImageIcon(getClass().getResource("/img/Ccontrol.png"))); // NOI18N

        jButtonConfig.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        jButtonConfig.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonConfigActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The button is held at 140 pixels wide, so the text that set_language puts in after
        // pack() cannot change the window's size.
        layout.setHorizontalGroup(
                layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabelIcon)
                        .addGap(30, 30, 30)
                        .addComponent(jButtonConfig, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap()
        );
        layout.setVerticalGroup(
                layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                .addComponent(jLabelIcon)
                                .addComponent(jButtonConfig))
                        .addContainerGap()
        );

        pack();
    }

    private void jButtonConfigActionPerformed(ActionEvent evt) {
        configProperties.setVisible(true);
    }

    /**
     * Sets the button text from the bundle of the stored language. It runs when the window is
     * built and again when the settings window saves.
     */
    public void set_language() {
        jButtonConfig.setText(configProperties.get_text_file("btn_configuracion"));
    }

    public static void main(String args[]) {

        // The look and feel is set before any window is built, as components take the one in force
        // when they are created. Without Nimbus the default stays, and a failure is only logged
        // while startup goes on.
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException
                | UnsupportedLookAndFeelException ex) {
            Logger.getLogger(CymeRo.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Swing windows are built and shown on the event dispatch thread.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new CymeRo().setVisible(true);
            }
        });
    }

    private ConfigProperties configProperties;
    private JButton jButtonConfig;
    private JLabel jLabelIcon;

}
