/*
 * Shows the bar array on a white panel and paces the sorting threads. A sorting thread hands each
 * new state to setArray, which swaps the shown array on the Swing event thread and then sleeps the
 * calling thread for a delay taken from the window's slider. paintComponent draws every bar in its
 * own slot, with the slot width shared out of 900 pixels.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class DrawPanel extends JPanel {
	private Balken[] balken = null;
	private Sortieralgorithmen fenster;

	public DrawPanel(Sortieralgorithmen pFenster) {
		fenster = pFenster;

		setBackground(Color.WHITE);
		setFocusable(true);
		setVisible(true);
	}

	public void setArray(final Balken[] pArr) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				balken = pArr;
				fenster.repaint();

			}
		});
		// An interrupted sleep ends the delay early and keeps the interrupt for the caller.
		try {
			// The delay grows with the fourth power of the slider value: 20 gives 160000/100000 =
			// 1 ms, and 100 gives 1000 ms.
			Thread.sleep((fenster.getSliderValue()*fenster.getSliderValue()*fenster.getSliderValue()*fenster.getSliderValue())/100000);
		} catch (InterruptedException e1) {
			Thread.currentThread().interrupt();
		} catch (Exception e1) {
		}
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		g.setColor(Color.WHITE);
		g.fillRect(0, 0, getWidth(), getHeight());

		if (balken != null) {
			for (int i = 0; i < balken.length; i++) {
				// Baseline 500 and slot width 900 / count: 100 bars get 9 pixels each, and 7 bars
				// get 128.
				balken[i].paint(g, i, 500, 900 / balken.length);
			}
		}
	}

	// Mauspunkte werden derzeit nicht ausgewertet
	private void setStartPoint(int x, int y) {
	}

	private void setEndPoint(int x, int y) {
	}

	private class TAdapter extends MouseAdapter {
	}

	class MyMouseListener extends MouseAdapter {
		public void mousePressed(MouseEvent e) {

			setStartPoint(e.getX(), e.getY());
		}

		public void mouseDragged(MouseEvent e) {

			setEndPoint(e.getX(), e.getY());

			repaint();
		}

		public void mouseReleased(MouseEvent e) {

			setEndPoint(e.getX(), e.getY());

			repaint();
		}
	}

}
