/*
 * Opens the main window, then after a one-second pause shows a small frame holding an
 * indeterminate progress bar over that window's middle.
 */
package cymero;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

public class ProgressSample {
    public static void main(String[] args) throws InterruptedException {
        CymeRo window = new CymeRo();
        window.setVisible(true);
        new ProgressSample().show_progress_bar(window);
    }

    public void show_progress_bar(CymeRo window) throws InterruptedException {

        int x = window.getLocation().x;
        int y = window.getLocation().y;
        int width = window.getWidth();
        int height = window.getHeight();
        int half_width = (width / 2);
        int half_height = (height / 2);

        // Let's create a JProgressBar instance:
        JProgressBar aJProgressBar = new JProgressBar(JProgressBar.HORIZONTAL);
        aJProgressBar.setIndeterminate(true);

        // We create a Frame where to add the progress bar:
        JFrame frame = new JFrame("ClickControlDS");

        frame.setSize(300, 50);

        // Blocks the calling thread, here main, for one second before the frame is filled and
        // shown.
        Thread.sleep(1000);

        // Let's add a JProgressBar to the Frame
        frame.add(aJProgressBar, BorderLayout.CENTER);

        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        // The 300-wide frame is moved half its width left of the window's centre. A window at
        // (100, 100) sized 800 by 600 gives (100 + 400 - 150, 100 + 300 - 37) = (350, 363).
        frame.setLocation(x + half_width - 150, y + half_height - 37);
        frame.setVisible(true);

    }
}
