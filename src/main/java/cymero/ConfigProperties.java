/*
 * Shows a settings window whose fields mirror the user's var.properties file under
 * /home/<user>/.ClickControl/text, and writes them back on Save. Building the window first copies
 * the bundled default file into place if none exists. It then fills the folder fields, check boxes
 * and language combo from that file, and takes button and label texts from a Spanish or Valencian
 * texts bundle chosen by the stored idioma. Changing the combo relabels the window at once, but
 * the choice reaches the file only through Save. Save rewrites ten keys and then asks the main
 * window, when one was given, to update its language.
 */
package cymero;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Component values are read from the file only while initComponents runs, so an instance shows the
 * settings as they were when it was built; a later change to the file shows only in a new
 * instance.
 */
public class ConfigProperties extends JFrame {
    /**
     * Only the Save handler uses this, and it skips the call when the field is null.
     */
    CymeRo mainFrame;

    /**
     * With this constructor mainFrame stays null, so Save only writes the file and hides the
     * window. Only main() uses it.
     */
    public ConfigProperties() {
        initComponents();

    }

    /**
     * Builds the components, paints the content pane a very light grey (RGB 250, 250, 250) and
     * keeps the main window so Save can update its language. The colour is set after
     * initComponents, so it is applied over a layout that is already packed.
     */
    public ConfigProperties(CymeRo mainFrame) {
        initComponents();
        Color gris = new Color(250, 250, 250);
        getContentPane().setBackground(gris);
        this.mainFrame = mainFrame;

    }

    /**
     * Builds each component, loads its starting value from var.properties and its text from the
     * language bundle, wires the listeners and lays out the window. create_config_file must run
     * first: every config read below opens the user's file, and get_text_file reads idioma from it
     * too. Without the copy, the first read would show the error dialog and end the program. Each
     * helper opens and parses the file again, so building the window reads it fourteen times.
     */
    @SuppressWarnings("unchecked")

    private void initComponents() {

        create_config_file();
        jTextFieldFolder1 = new JTextField();
        jTextFieldFolder2 = new JTextField();
        jTextFieldFolder3 = new JTextField();
        jTextFieldFolder4 = new JTextField();
        jCheckBoxFolder1 = new JCheckBox();
        jCheckBoxFolder2 = new JCheckBox();
        jCheckBoxFolder3 = new JCheckBox();
        jCheckBoxFolder4 = new JCheckBox();
        jSeparator2 = new JSeparator();
        jButtonSave = new JButton();
        jLabelPersonal = new JLabel();
        jCheckBoxPersonal = new JCheckBox();
        jLabelUnidades = new JLabel();
        jButtonIES = new JButton();
        jButtonCEIP = new JButton();
        jButtonCancel = new JButton();
        jSeparator3 = new JSeparator();
        jLabelIcon = new JLabel();
        jLabelSelectLanguage = new JLabel();

        jComboBoxLanguage = new JComboBox<>();
        jLabelPlantillas = new JLabel();
        jSeparator4 = new JSeparator();

        setTitle("ClickControlDS");

        // Folder names are shown exactly as stored; an empty value in the file gives an empty
        // field.
        jTextFieldFolder1.setText(get_config_values("folder1"));
        jTextFieldFolder1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTextFieldFolder1ActionPerformed(evt);
            }
        });

        jTextFieldFolder2.setText(get_config_values("folder2"));
        jTextFieldFolder2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTextFieldFolder2ActionPerformed(evt);
            }
        });

        jTextFieldFolder3.setText(get_config_values("folder3"));

        jTextFieldFolder4.setText(get_config_values("folder4"));
        jTextFieldFolder4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTextFieldFolder4ActionPerformed(evt);
            }
        });

        // Check box n starts from the stored fn_check flag, and only a value that reads as true
        // under Boolean.valueOf selects it.
        jCheckBoxFolder1.setSelected(get_config_bool_values("f1_check"));
        jCheckBoxFolder1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxFolder1ActionPerformed(evt);
            }
        });

        jCheckBoxFolder2.setSelected(get_config_bool_values("f2_check"));
        jCheckBoxFolder2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxFolder2ActionPerformed(evt);
            }
        });

        jCheckBoxFolder3.setSelected(get_config_bool_values("f3_check"));
        jCheckBoxFolder4.setSelected(get_config_bool_values("f4_check"));

        // These four texts (Save, units label, Cancel, templates label) come from the bundle named
        // by idioma; set_language relabels the same four when the combo changes.
        jButtonSave.setText(get_text_file("btn_aceptar"));
        jButtonSave.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        jButtonSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonSaveActionPerformed(evt);
            }
        });

        jLabelPersonal.setText("Personal");

        jCheckBoxPersonal.setSelected(get_config_bool_values("check_personal"));

        jLabelUnidades.setText(get_text_file("label_unidades"));

        jButtonIES.setText("ClickControlDS IES");
        jButtonIES.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        jButtonIES.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonIESActionPerformed(evt);
            }
        });

        jButtonCEIP.setText("ClickControlDS CEIP");
        jButtonCEIP.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        jButtonCEIP.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCEIPActionPerformed(evt);
            }
        });

        jButtonCancel.setText(get_text_file("btn_cancelar"));
        jButtonCancel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jLabelIcon.setIcon(new ImageIcon(getClass().getResource("/img/Ccontrol.png"))); // NOI18N

        jLabelSelectLanguage.setText("Idioma");

        // Only these two items exist, and the stored idioma and both language methods compare
        // against these exact strings.
        jComboBoxLanguage.setModel(new DefaultComboBoxModel<>(new String[]{"Castellano", "Valenciano"}));

        // The selection is set before the listeners are attached, so loading the stored language
        // does not fire set_language. On a non-editable JComboBox a value matching neither item is
        // not selected, and the first item, Castellano, stays shown; Save would then write
        // Castellano back.
        jComboBoxLanguage.setSelectedItem(get_config_values("idioma"));
        // A change fires this twice, once for the item deselected and once for the one selected;
        // both calls read getSelectedItem, so both load the new language's texts.
        jComboBoxLanguage.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jComboBoxLanguageItemStateChanged(evt);
            }
        });
        jComboBoxLanguage.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxLanguageActionPerformed(evt);
            }
        });

        jLabelPlantillas.setText(get_text_file("label_plantillas"));

        // Horizontally, Cancel sits at the left and Save is pushed to the right by a gap that may
        // grow to Short.MAX_VALUE. Each folder row is a check box, an 18-pixel gap and a text
        // field fixed at 169 pixels. The preset buttons sit in a non-resizable parallel group and
        // both may stretch, so they take one common width.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jSeparator2, javax.swing.GroupLayout.Alignment.TRAILING)
                        .addComponent(jSeparator3)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(jButtonCancel)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(jButtonSave)
                                                .addGap(12, 12, 12))
                                        .addGroup(layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(jLabelUnidades)
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addComponent(jCheckBoxFolder2)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(jTextFieldFolder2, javax.swing.GroupLayout.PREFERRED_SIZE, 169, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                                        .addComponent(jCheckBoxFolder4)
                                                                        .addComponent(jCheckBoxFolder3))
                                                                .addGap(18, 18, 18)
                                                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                                        .addComponent(jTextFieldFolder3, javax.swing.GroupLayout.PREFERRED_SIZE, 169, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(jTextFieldFolder4, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 169, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addComponent(jCheckBoxPersonal)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(jLabelPersonal))
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addComponent(jCheckBoxFolder1)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(jTextFieldFolder1, javax.swing.GroupLayout.PREFERRED_SIZE, 169, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                                                                .addComponent(jButtonCEIP, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                .addComponent(jButtonIES, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                                        .addComponent(jLabelPlantillas))
                                                                .addGap(30, 30, 30)
                                                                .addComponent(jLabelIcon))
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addComponent(jLabelSelectLanguage)
                                                                .addGap(28, 28, 28)
                                                                .addComponent(jComboBoxLanguage, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                        .addComponent(jSeparator4)
        );
        // Top to bottom: the templates label and the two preset buttons beside the icon, a
        // separator, the units label, the Personal row, the four folder rows, a separator, the
        // language row, a separator and the Save/Cancel row. The gap after the first separator can
        // grow to Short.MAX_VALUE and so takes any extra height.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(jLabelIcon)
                                                .addGap(16, 16, 16))
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(jLabelPlantillas)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(jButtonIES)
                                                .addGap(18, 18, 18)
                                                .addComponent(jButtonCEIP)))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jSeparator4, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jLabelUnidades)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGap(13, 13, 13)
                                                .addComponent(jCheckBoxPersonal))
                                        .addGroup(layout.createSequentialGroup()
                                                .addGap(18, 18, 18)
                                                .addComponent(jLabelPersonal)))
                                .addGap(17, 17, 17)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jCheckBoxFolder1)
                                        .addComponent(jTextFieldFolder1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGap(18, 18, 18)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jCheckBoxFolder2)
                                        .addComponent(jTextFieldFolder2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGap(18, 18, 18)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jCheckBoxFolder3)
                                        .addComponent(jTextFieldFolder3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGap(13, 13, 13)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jTextFieldFolder4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jCheckBoxFolder4))
                                .addGap(18, 18, 18)
                                .addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabelSelectLanguage)
                                        .addComponent(jComboBoxLanguage, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jSeparator3, javax.swing.GroupLayout.PREFERRED_SIZE, 11, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jButtonSave)
                                        .addComponent(jButtonCancel))
                                .addContainerGap())
        );

        // Sizes the frame to the preferred sizes worked out above; this class sets no explicit
        // window size.
        pack();
    }

    private void jCheckBoxFolder1ActionPerformed(ActionEvent evt) {

    }

    private void jCheckBoxFolder2ActionPerformed(ActionEvent evt) {

    }

    /**
     * The file is written before the window hides and before the main window is called, so the
     * file already holds the new values when the main window's set_language runs. If the write
     * fails, the dialog reports it and the window still hides.
     */
    private void jButtonSaveActionPerformed(ActionEvent evt) {
        save_config_changes();
        setVisible(false);
        if (mainFrame != null) mainFrame.set_language();
    }

    private void jTextFieldFolder1ActionPerformed(ActionEvent evt) {


    }

    private void jTextFieldFolder2ActionPerformed(ActionEvent evt) {

    }

    private void jTextFieldFolder4ActionPerformed(ActionEvent evt) {

    }

    /**
     * Fills in one preset: two named folders selected, the other two emptied and cleared, Personal
     * selected. Nothing reaches the file until Save.
     */
    private void jButtonIESActionPerformed(ActionEvent evt) {
        jTextFieldFolder1.setText("departamentos");
        jTextFieldFolder2.setText("publico");
        jTextFieldFolder3.setText("");
        jTextFieldFolder4.setText("");
        jCheckBoxFolder1.setSelected(true);
        jCheckBoxFolder2.setSelected(true);
        jCheckBoxFolder3.setSelected(false);
        jCheckBoxFolder4.setSelected(false);
        jCheckBoxPersonal.setSelected(true);

    }

    /**
     * Same preset shape as the IES button, with different folder names.
     */
    private void jButtonCEIPActionPerformed(ActionEvent evt) {
        jTextFieldFolder1.setText("tauler");
        jTextFieldFolder2.setText("nivells");
        jTextFieldFolder3.setText("");
        jTextFieldFolder4.setText("");
        jCheckBoxFolder1.setSelected(true);
        jCheckBoxFolder2.setSelected(true);
        jCheckBoxFolder3.setSelected(false);
        jCheckBoxFolder4.setSelected(false);
        jCheckBoxPersonal.setSelected(true);

    }

    /**
     * Writes nothing. Labels already changed through the language combo stay changed in this
     * window, while the file keeps the old idioma.
     */
    private void jButtonCancelActionPerformed(ActionEvent evt) {
        setVisible(false);
    }

    /**
     * Relabels this window only; the new idioma is written to the file only by Save.
     */
    private void jComboBoxLanguageItemStateChanged(ItemEvent evt) {
        String language = jComboBoxLanguage.getSelectedItem().toString();
        set_language(language);
    }

    private void jComboBoxLanguageActionPerformed(ActionEvent evt) {

    }


    /**
     * Standalone start-up: it tries the Nimbus look and feel, logs any failure and keeps the
     * default look, then builds the window on the event thread. Because it uses the no-argument
     * constructor, there is no main window to relabel after Save.
     */
    public static void main(String args[]) {

        try {
            // If no installed look and feel is named Nimbus, the loop ends and the default stays
            // in place.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(ConfigProperties.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(ConfigProperties.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(ConfigProperties.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(ConfigProperties.class.getName()).log(Level.SEVERE, null, ex);
        }


        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new ConfigProperties().setVisible(true);
            }
        });
    }

    /**
     * On the first run the user has no settings file: the default one shipped with the program is
     * copied there, creating its folders. If the copy fails the error dialog tells why and the
     * program ends.
     */
    private void create_config_file() {

        // The path is built from user.name under /home, not from the user.home property: user u
        // gives /home/u/.ClickControl/text/var.properties.
        String usuario_sistema = System.getProperty("user.name");
        Path file = Paths.get("/home/" + usuario_sistema + "/.ClickControl/text/var.properties");
        // An existing file is left as it is, so settings saved earlier survive later starts.
        if (!Files.exists(file)) {
            // The leading slash resolves the default file from the classpath root rather than from
            // this class's package.
            try (InputStream in = getClass().getResourceAsStream("/text/var.properties")) {
                // Creates both .ClickControl and text when missing, and succeeds quietly when they
                // already exist.
                Files.createDirectories(file.getParent());
                // Without copy options this throws if the target has appeared in the meantime, and
                // that also ends in the error dialog.
                Files.copy(in, file);
            } catch (IOException ex) {
                new ErrorMessages().muestraDialogoError(ex.toString(), this);
            }
        }
    }

    /**
     * Returns the value stored under key in the user's var.properties. If the file cannot be read,
     * the error dialog tells why and the program ends. A missing key throws a
     * NullPointerException.
     */
    public String get_config_values(String key) {

        String usuario_sistema = System.getProperty("user.name");
        Properties props = new Properties();
        String file = "/home/" + usuario_sistema + "/.ClickControl/text/var.properties";
        // try-with-resources closes the stream even when parsing fails.
        try (FileInputStream in = new FileInputStream(file)) {
            props.load(in);
        } catch (IOException ex) {
            new ErrorMessages().muestraDialogoError(ex.toString(), this);
        }
        // Properties.load has already stripped whitespace before the value, but whitespace after
        // it is kept in the returned text.
        return props.get(key).toString();
    }

    /**
     * Reads the same file as get_config_values and converts the stored text with Boolean.valueOf:
     * "true" in any letter case gives TRUE, and anything else, such as "yes", "1" or an empty
     * value, gives FALSE. A missing key throws a NullPointerException, and an unreadable file
     * shows the dialog that ends the program.
     */
    public Boolean get_config_bool_values(String key) {

        String usuario_sistema = System.getProperty("user.name");
        Properties props = new Properties();
        String file = "/home/" + usuario_sistema + "/.ClickControl/text/var.properties";
        try (FileInputStream in = new FileInputStream(file)) {
            //  cargamos el archivo de propiedades
            props.load(in);

        } catch (IOException ex) {
            new ErrorMessages().muestraDialogoError(ex.toString(), this);
        }
        return Boolean.valueOf(props.get(key).toString());
    }

    /**
     * Loads the existing file, replaces the ten keys taken from the window and stores it again.
     * Any other keys in the file are kept, but the comments and the order of entries are not. If
     * the file cannot be read or written, the error dialog tells why and the program goes on.
     */
    public void save_config_changes() {

        // The same path expression appears in the two readers and in create_config_file, so all of
        // them must change together if the location moves.
        String usuario_sistema = System.getProperty("user.name");
        Properties props = new Properties();
        OutputStream outPropFile = null;
        String file = "/home/" + usuario_sistema + "/.ClickControl/text/var.properties";
        //recogemos los datos cambiados/actualizados
        String folder1 = jTextFieldFolder1.getText();
        String folder2 = jTextFieldFolder2.getText();
        String folder3 = jTextFieldFolder3.getText();
        String folder4 = jTextFieldFolder4.getText();

        //captura de los valores boolean
        Boolean check1 = jCheckBoxFolder1.isSelected();
        Boolean check2 = jCheckBoxFolder2.isSelected();
        Boolean check3 = jCheckBoxFolder3.isSelected();
        Boolean check4 = jCheckBoxFolder4.isSelected();
        Boolean check_personal = jCheckBoxPersonal.isSelected();
        String language = jComboBoxLanguage.getSelectedItem().toString();

        try {
            // The file is read and closed before the FileOutputStream is opened. Opening the
            // output truncates the file, so reading after that would find it empty and every key
            // other than these ten would be lost.
            try (FileInputStream in = new FileInputStream(file)) {
                props.load(in);
            }
            outPropFile = new FileOutputStream(file);

            //modificamos los valores cargados en props
            props.setProperty("folder1", folder1);
            props.setProperty("folder2", folder2);
            props.setProperty("folder3", folder3);
            props.setProperty("folder4", folder4);

            // Booleans are written as "true" or "false", the form get_config_bool_values reads
            // back.
            props.setProperty("f1_check", check1.toString());
            props.setProperty("f2_check", check2.toString());
            props.setProperty("f3_check", check3.toString());
            props.setProperty("f4_check", check4.toString());
            props.setProperty("check_personal", check_personal.toString());
            props.setProperty("idioma", language);
            //guardamos los valores en el archivo var.properties
            props.store(outPropFile, "Cambios");
            outPropFile.close();


        } catch (IOException ex) {
            // This dialog returns instead of ending the program, so the caller carries on after a
            // failed write.
            new ErrorMessages().muestraDialogoError_no_exit(ex.toString(), this);
        }

    }


    /**
     * Exactly "Castellano" selects spanish_texts.properties, and any other stored value selects
     * valenciano_texts.properties, including one that matches no combo item. The system class
     * loader is used, so the resource name has no leading slash. idioma is re-read from the file
     * on every call, and a key missing from the bundle throws a NullPointerException.
     */
    public String get_text_file(String key) {
        Properties props = new Properties();
        String language_field = get_config_values("idioma");
        URL url;
        if ("Castellano".equals(language_field)) {
            url = ClassLoader.getSystemResource("text/spanish_texts.properties");
        } else {
            url = ClassLoader.getSystemResource("text/valenciano_texts.properties");
        }

        try (InputStream in = url.openStream()) {
            props.load(in);
        } catch (IOException ex) {
            // A read failure is only logged; props stays empty, so the lookup below throws a
            // NullPointerException.
            Logger.getLogger(CymeRo.class.getName()).log(Level.SEVERE, null, ex);
        }

        return props.get(key).toString();
    }

    /**
     * Chooses the bundle the other way round from get_text_file: exactly "Valenciano" gives the
     * Valencian texts and anything else the Spanish ones; for the two combo items both methods
     * agree. Nothing is written to var.properties here.
     */
    public void set_language(String language) {

        Properties props = new Properties();
        URL url;

        if ("Valenciano".equals(language)) {
            url = ClassLoader.getSystemResource("text/valenciano_texts.properties");
        } else {
            url = ClassLoader.getSystemResource("text/spanish_texts.properties");
        }

        try (InputStream in = url.openStream()) {
            props.load(in);
        } catch (IOException ex) {
            Logger.getLogger(CymeRo.class.getName()).log(Level.SEVERE, null, ex);
        }

        // All five keys, not_print included, are looked up before any text is set, so a key
        // missing from the chosen bundle throws and leaves every label unchanged.
        String plantillas = props.get("label_plantillas").toString();
        String unidades = props.get("label_unidades").toString();
        String aceptar = props.get("btn_aceptar").toString();
        String cancelar = props.get("btn_cancelar").toString();
        props.get("not_print").toString();

        jLabelUnidades.setText(unidades);
        jLabelPlantillas.setText(plantillas);
        jButtonCancel.setText(cancelar);
        jButtonSave.setText(aceptar);


    }

    /**
     * Built by initComponents. Folder field n pairs with key foldern and check box n with
     * fn_check; jCheckBoxPersonal maps to check_personal and the combo to idioma.
     */
    private JButton jButtonCEIP;
    private JButton jButtonCancel;
    private JButton jButtonIES;
    private JButton jButtonSave;
    private JCheckBox jCheckBoxFolder1;
    private JCheckBox jCheckBoxFolder2;
    private JCheckBox jCheckBoxFolder3;
    private JCheckBox jCheckBoxFolder4;

    private JCheckBox jCheckBoxPersonal;
    private JComboBox jComboBoxLanguage;
    private JLabel jLabelIcon;
    private JLabel jLabelPersonal;
    private JLabel jLabelPlantillas;

    private JLabel jLabelSelectLanguage;
    private JLabel jLabelUnidades;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JSeparator jSeparator4;
    private JTextField jTextFieldFolder1;
    private JTextField jTextFieldFolder2;
    private JTextField jTextFieldFolder3;
    private JTextField jTextFieldFolder4;


}
