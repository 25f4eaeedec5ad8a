/*
 * Drives the program through its real Swing windows. Each test points user.name at a throwaway
 * account, builds windows on the event thread, presses buttons and then reads var.properties back
 * with Properties. The before and after hooks share real_user, so the real name must be saved
 * before the override and restored afterwards. Every frame is disposed before the folder tree is
 * deleted. The control helpers all go through find, so every list they return runs top to bottom,
 * then left to right.
 */
package cymero;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The jobs of the main window, the settings window, the progress window and the message
 * dialogs, run as the program runs them. The settings file goes under a throwaway user's folder, removed after each test.
 */
public class CymeRoTest {

    /**
     * This must not be a real account, because the after hook deletes everything under its home
     * folder.
     */
    private static final String USER = "cymero_junit";
    private static final Path HOME = Paths.get("/home/" + USER);
    private static final Path FILE = HOME.resolve(".ClickControl/text/var.properties");
    /**
     * The check values mix cases on purpose: the tests expect "TRUE" to tick a box while "si" and
     * "false" leave it clear. "other=keep" checks that saving keeps keys the window does not show.
     */
    private static final String SETTINGS = "folder1=aulas\nfolder2=profes\nfolder3=libros\nfolder4=otros\n"
            + "f1_check=true\nf2_check=TRUE\nf3_check=true\nf4_check=si\ncheck_personal=false\n"
            + "idioma=Valenciano\nother=keep\n";

    private String real_user;
    private CymeRo main_window;

    @Before
    public void use_throwaway_user() {
        // Read before the override, or the restore would write back the throwaway name.
        real_user = System.getProperty("user.name");
        System.setProperty("user.name", USER);
    }

    @After
    public void remove_throwaway_user() throws Exception {
        // Disposed frames stay in Frame.getFrames but are no longer visible, so the isVisible
        // filters in later tests skip them.
        on_edt(() -> Arrays.stream(Frame.getFrames()).forEach(Frame::dispose));
        System.setProperty("user.name", real_user);
        if (Files.exists(HOME)) {
            try (Stream<Path> paths = Files.walk(HOME)) {
                // Reverse order deletes children before their folders, since File::delete fails on
                // a non-empty directory.
                paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
    }

    @Test
    public void start_copies_default_settings_and_labels_in_stored_language() throws Exception {
        on_edt(() -> main_window = new CymeRo());
        // The first run has no settings file, so building the main window must copy the bundled
        // default byte for byte.
        assertArrayEquals(getClass().getResourceAsStream("/text/var.properties").readAllBytes(),
                Files.readAllBytes(FILE));
        assertEquals("Configuraci\u00f3n", main_button().getText());

        // The file is rewritten behind the window's back. The new label shows set_language reads
        // the stored language again on each call.
        Files.writeString(FILE, SETTINGS);
        on_edt(() -> main_window.set_language());
        assertEquals("Configuraci\u00f3", main_button().getText());
    }

    @Test
    public void settings_window_shows_stored_values() throws Exception {
        write_settings();
        ConfigProperties settings = open_settings();
        // Text fields in position order hold folder1 to folder4.
        assertEquals(Arrays.asList("aulas", "profes", "libros", "otros"), field_texts(settings));
        // Personal first, then the four folders: "TRUE" ticks a box, "si" and "false" do not.
        assertEquals(Arrays.asList(false, true, true, true, false), box_states(settings));
        assertEquals("Valenciano", find(settings, JComboBox.class).get(0).getSelectedItem());
        assertTrue(texts(settings, JLabel.class).containsAll(Arrays.asList("Plantilles", "Unitats")));
        assertTrue(texts(settings, JButton.class).containsAll(Arrays.asList("Acceptar", "Cancel\u00b7lar")));
    }

    @Test
    public void presets_fill_the_window_and_write_nothing() throws Exception {
        write_settings();
        ConfigProperties settings = open_settings();
        // Presets change only the controls, and the file is compared unchanged below.
        on_edt(() -> button(settings, "ClickControlDS IES").doClick());
        // The IES preset leaves the last two folders empty and ticks personal, f1 and f2.
        assertEquals(Arrays.asList("departamentos", "publico", "", ""), field_texts(settings));
        assertEquals(Arrays.asList(true, true, true, false, false), box_states(settings));
        on_edt(() -> button(settings, "ClickControlDS CEIP").doClick());
        assertEquals(Arrays.asList("tauler", "nivells", "", ""), field_texts(settings));
        assertEquals(SETTINGS, Files.readString(FILE));
    }

    @Test
    public void language_combo_relabels_only_the_window() throws Exception {
        // Without write_settings the file is the default copy, whose language labels the window in
        // Castellano.
        ConfigProperties settings = open_settings();
        assertTrue(texts(settings, JLabel.class).contains("Plantillas"));
        on_edt(() -> find(settings, JComboBox.class).get(0).setSelectedItem("Valenciano"));
        assertTrue(texts(settings, JLabel.class).containsAll(Arrays.asList("Plantilles", "Unitats")));
        assertTrue(texts(settings, JButton.class).containsAll(Arrays.asList("Acceptar", "Cancel\u00b7lar")));
        // Choosing a language relabels the window but is not stored until save.
        assertEquals("Castellano", stored().getProperty("idioma"));
    }

    @Test
    public void save_writes_the_values_and_relabels_the_main_window() throws Exception {
        write_settings();
        ConfigProperties settings = open_settings();
        // One event-thread task runs the preset, edits and save in order before anything is read
        // back.
        on_edt(() -> {
            button(settings, "ClickControlDS CEIP").doClick();
            find(settings, JTextField.class).get(3).setText("musica");
            find(settings, JComboBox.class).get(0).setSelectedItem("Castellano");
            button(settings, "Aceptar").doClick();
        });
        Properties stored = stored();
        // Traced: CEIP gives tauler and nivells, folder3 stays empty (hence the double space), the
        // edited fourth field gives musica, and the CEIP boxes give f1 and f2 true, f3 and f4
        // false, personal true. The combo gives Castellano, and other keeps its value.
        assertEquals("tauler nivells  musica true true false false true Castellano keep",
                Stream.of("folder1", "folder2", "folder3", "folder4", "f1_check", "f2_check", "f3_check",
                        "f4_check", "check_personal", "idioma", "other")
                        .map(stored::getProperty).collect(Collectors.joining(" ")));
        assertFalse(settings.isVisible());
        // Construction used the stored Valenciano label, so the Castellano text proves saving
        // relabels the main window.
        assertEquals("Configuraci\u00f3n", main_button().getText());
    }

    @Test
    public void cancel_hides_and_writes_nothing() throws Exception {
        write_settings();
        ConfigProperties settings = open_settings();
        on_edt(() -> {
            find(settings, JTextField.class).get(0).setText("cambiado");
            button(settings, "Cancel\u00b7lar").doClick();
        });
        assertFalse(settings.isVisible());
        assertEquals(SETTINGS, Files.readString(FILE));
    }

    @Test
    public void settings_window_on_its_own_saves() throws Exception {
        write_settings();
        on_edt(() -> {
            // Built without a main window, so saving must work with no parent to relabel. Its
            // buttons use the stored Valenciano text.
            ConfigProperties settings = new ConfigProperties();
            button(settings, "ClickControlDS IES").doClick();
            button(settings, "Acceptar").doClick();
        });
        assertEquals("departamentos", stored().getProperty("folder1"));
    }

    @Test
    public void progress_bar_is_placed_over_the_main_window() throws Exception {
        on_edt(() -> {
            main_window = new CymeRo();
            main_window.setVisible(true);
        });
        // Without a window manager, X may still move a new window to (0,0): place it once shown.
        Robot robot = new Robot();
        // Lets the frame finish showing before its bounds are set, so the window system cannot
        // move it afterwards.
        robot.waitForIdle();
        on_edt(() -> main_window.setBounds(100, 100, 600, 400));
        robot.waitForIdle();
        new ProgressSample().show_progress_bar(main_window);
        JFrame bar = (JFrame) Arrays.stream(Frame.getFrames())
                .filter(f -> f.isVisible() && f != main_window).findFirst().get();
        // x 250 is 100 + (600 - 300) / 2, centring the 300-wide bar across the main window.
        assertEquals(new Rectangle(250, 263, 300, 50), bar.getBounds());
        assertTrue(find(bar, JProgressBar.class).get(0).isIndeterminate());
    }

    @Test
    public void error_dialog_without_exit_returns_once_closed() throws Exception {
        // The call blocks its thread until the dialog closes, so it runs off the test thread.
        Thread caller = new Thread(() -> new ErrorMessages().muestraDialogoError_no_exit("sin salida", null));
        caller.start();
        JDialog dialog = null;
        // Polls at most 100 times, 100 ms apart, about ten seconds. If no dialog appears, dialog
        // stays null and the next line fails.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(100);
            dialog = (JDialog) Arrays.stream(Window.getWindows())
                    .filter(w -> w instanceof JDialog && w.isVisible()).findFirst().orElse(null);
        }
        assertEquals("ClickControlDS", dialog.getTitle());
        // The option pane is the first child of the dialog's content pane.
        assertEquals("sin salida", ((JOptionPane) dialog.getContentPane().getComponent(0)).getMessage());
        assertTrue(caller.isAlive());
        // Disposing the dialog ends the modal wait; join then waits up to five seconds for the
        // caller to return.
        on_edt(dialog::dispose);
        caller.join(5000);
        assertFalse(caller.isAlive());
    }

    private void write_settings() throws Exception {
        // The folders may not exist yet, since no main window has run to copy the defaults.
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, SETTINGS);
    }

    private Properties stored() throws Exception {
        Properties props = new Properties();
        try (FileInputStream in = new FileInputStream(FILE.toFile())) {
            props.load(in);
        }
        return props;
    }

    /** Builds the main window and presses its button, as the user opens the settings. */
    private ConfigProperties open_settings() throws Exception {
        // CymeRo keeps its settings window private, so it is found among the shown frames instead.
        on_edt(() -> {
            main_window = new CymeRo();
            main_button().doClick();
        });
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof ConfigProperties && frame.isVisible()) {
                return (ConfigProperties) frame;
            }
        }
        throw new AssertionError("the settings window is not shown");
    }

    private JButton main_button() {
        // The main window has a single button.
        return find(main_window, JButton.class).get(0);
    }

    /** The controls of a window's content pane of one type, from top to bottom. */
    private static <T extends Component> List<T> find(JFrame frame, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Only direct children of the content pane are searched; controls inside nested panels are
        // not found.
        for (Component component : frame.getContentPane().getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
        }
        found.sort(Comparator.comparingInt(Component::getY).thenComparingInt(Component::getX));
        return found;
    }

    private static JButton button(JFrame frame, String text) {
        return find(frame, JButton.class).stream().filter(b -> text.equals(b.getText())).findFirst()
                .orElseThrow(() -> new AssertionError("no button " + text));
    }

    private static List<String> field_texts(JFrame frame) {
        return find(frame, JTextField.class).stream().map(JTextField::getText).collect(Collectors.toList());
    }

    private static List<Boolean> box_states(JFrame frame) {
        return find(frame, JCheckBox.class).stream().map(AbstractButton::isSelected).collect(Collectors.toList());
    }

    private static List<String> texts(JFrame frame, Class<? extends Component> type) {
        return find(frame, type).stream()
                .map(c -> c instanceof JLabel ? ((JLabel) c).getText() : ((AbstractButton) c).getText())
                .collect(Collectors.toList());
    }

    private static void on_edt(Runnable task) throws Exception {
        // invokeAndWait blocks until the task ends and rethrows its exceptions wrapped in
        // InvocationTargetException.
        SwingUtilities.invokeAndWait(task);
    }
}
