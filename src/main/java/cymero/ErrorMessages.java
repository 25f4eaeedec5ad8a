/*
 * Shows a ClickControlDS message dialog over the given frame with a bundled icon. muestraDialogo
 * and muestraDialogoError end the program with status 0 once the user closes the modal dialog,
 * while muestraDialogoError_no_exit returns so the caller continues.
 */
package cymero;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ErrorMessages {

    CymeRo click;

    public void muestraDialogo(String texto, JFrame frame) {
        ImageIcon icon = new ImageIcon(getClass().getResource("/img/Ccontrol.png"), "mano click");
        // The text is wrapped in HTML, so Swing renders it as a level-three heading.
        JOptionPane.showMessageDialog(frame, "<html><body><h3>" + texto + "</h3></body></html>", "ClickControlDS",
                JOptionPane.INFORMATION_MESSAGE, icon);
        System.exit(0);
    }

    public void muestraDialogoError(String texto, JFrame frame) {
        ImageIcon icon = new ImageIcon(getClass().getResource("/img/cancel2.png"), "error");
        JOptionPane.showMessageDialog(frame, texto, "ClickControlDS", JOptionPane.INFORMATION_MESSAGE, icon);
        System.exit(0);

    }
//muestra el error sin cerrar el programa

    public void muestraDialogoError_no_exit(String texto, JFrame frame) {
        ImageIcon icon = new ImageIcon(getClass().getResource("/img/cancel2.png"), "error");
        JOptionPane.showMessageDialog(frame, texto, "ClickControlDS", JOptionPane.INFORMATION_MESSAGE, icon);

    }
}
