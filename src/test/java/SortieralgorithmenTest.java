/*
 * Exercises each function of the sorting program through the window that main builds. oeffne
 * starts the program, finds the open frame and picks its text fields and slider by their position
 * in the component tree. Each button press or count entry starts a worker thread that the frame
 * keeps in its private field t. warte joins that thread and then drains the event queue before any
 * counter or bar length is checked. Bar lengths are read by reflection from the private field
 * balken, and schliesse stops any thread still running before disposing the frame.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Ein Test je Funktion des Programms, durch das Fenster, das main baut.
 */
public class SortieralgorithmenTest {

	private Sortieralgorithmen f;
	private JTextField comp, swap, num;
	private JSlider slider;

	@Before
	public void oeffne() throws Exception {
		// main only queues work, so the empty invokeAndWait waits until the frame has been built
		// before the frames are scanned.
		Sortieralgorithmen.main(new String[0]);
		SwingUtilities.invokeAndWait(() -> {
		});
		// Frames disposed in earlier tests can still be listed by getFrames, so only a displayable
		// one is taken.
		for (Frame fr : Frame.getFrames()) {
			if (fr instanceof Sortieralgorithmen && fr.isDisplayable()) {
				f = (Sortieralgorithmen) fr;
			}
		}
		// Depth-first component order is expected to give the comparison counter, then the swap
		// counter, then the bar count field.
		List<JTextField> felder = alle(f, JTextField.class);
		comp = felder.get(0);
		swap = felder.get(1);
		num = felder.get(2);
		slider = alle(f, JSlider.class).get(0);
		SwingUtilities.invokeAndWait(() -> slider.setValue(0));
	}

	@After
	public void schliesse() throws Exception {
		// Interrupting and joining keeps a running sort from outliving its window and touching the
		// next test.
		Thread t = (Thread) feld("t");
		if (t != null) {
			t.interrupt();
			t.join();
		}
		SwingUtilities.invokeAndWait(() -> f.dispose());
	}

	/**
	 * Searches depth-first, and a matching component that is itself a container is searched too.
	 */
	private <T> List<T> alle(Container c, Class<T> typ) {
		List<T> liste = new ArrayList<T>();
		for (Component k : c.getComponents()) {
			if (typ.isInstance(k)) {
				liste.add(typ.cast(k));
			}
			if (k instanceof Container) {
				liste.addAll(alle((Container) k, typ));
			}
		}
		return liste;
	}

	private Object feld(String name) throws Exception {
		Field fl = Sortieralgorithmen.class.getDeclaredField(name);
		fl.setAccessible(true);
		return fl.get(f);
	}

	private int[] laengen() throws Exception {
		Balken[] b = (Balken[]) feld("balken");
		int[] l = new int[b.length];
		for (int i = 0; i < l.length; i++) {
			l[i] = b[i].getLaenge();
		}
		return l;
	}

	private static int[] sortiert(int[] l) {
		int[] s = l.clone();
		Arrays.sort(s);
		return s;
	}

	/**
	 * Counts the pairs i < j with l[i] > l[j]; for {3, 1, 2} this gives 2.
	 */
	private static int inversionen(int[] l) {
		int n = 0;
		for (int i = 0; i < l.length; i++) {
			for (int j = i + 1; j < l.length; j++) {
				if (l[i] > l[j]) {
					n++;
				}
			}
		}
		return n;
	}

	/** Wartet auf den Thread, den die letzte Eingabe gestartet hat. */
	private void warte() throws Exception {
		// The join waits at most 60 s, and assertFalse fails the test if the run has not finished;
		// the empty invokeAndWait then lets pending text field updates happen.
		Thread t = (Thread) feld("t");
		t.join(60000);
		assertFalse(t.isAlive());
		SwingUtilities.invokeAndWait(() -> {
		});
	}

	/**
	 * Clicks every button with this label on the event thread and returns without waiting for the
	 * run it starts.
	 */
	private void klicke(String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (AbstractButton b : alle(f, AbstractButton.class)) {
				if (b.getText().equals(text)) {
					b.doClick();
				}
			}
		});
	}

	private void druecke(String text) throws Exception {
		klicke(text);
		warte();
	}

	/**
	 * setText fires no key event, so a KEY_RELEASED event is handed straight to the field's
	 * listeners as if a key had been typed.
	 */
	private void tippe(String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			num.setText(text);
			KeyEvent e = new KeyEvent(num, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_UNDEFINED, KeyEvent.CHAR_UNDEFINED);
			for (KeyListener l : num.getKeyListeners()) {
				l.keyReleased(e);
			}
		});
		warte();
	}

	private void zaehler(String vergleiche, String vertauschungen) {
		assertEquals(vergleiche, comp.getText());
		assertEquals(vertauschungen, swap.getText());
	}

	@Test
	public void start() throws Exception {
		assertEquals("Sortieralgorithmen", f.getTitle());
		assertEquals(980, f.getWidth());
		assertEquals(620, f.getHeight());
		int[] l = laengen();
		assertEquals(100, l.length);
		assertTrue(sortiert(l)[0] >= 0 && sortiert(l)[99] < 450);
		zaehler("0", "0");
		assertEquals("100", num.getText());
	}

	@Test
	public void mischen() throws Exception {
		int[] vorher = sortiert(laengen());
		druecke("Mischen");
		assertArrayEquals(vorher, sortiert(laengen()));
		// Shuffling 100 bars is expected to count 100 swaps and no comparisons.
		zaehler("0", "100");
	}

	@Test
	public void auf() throws Exception {
		int[] vorher = laengen();
		druecke("/");
		assertArrayEquals(sortiert(vorher), laengen());
		zaehler("0", "0");
	}

	@Test
	public void ab() throws Exception {
		int[] s = sortiert(laengen());
		druecke("\\");
		for (int i = 0; i < s.length; i++) {
			assertEquals(s[s.length - 1 - i], laengen()[i]);
		}
		zaehler("0", "0");
	}

	@Test
	public void bubble() throws Exception {
		int[] vorher = laengen();
		druecke("Bubble");
		assertArrayEquals(sortiert(vorher), laengen());
		// 9900 is 100 passes of 99 neighbour comparisons. Each adjacent swap removes exactly one
		// inversion, so the swaps equal the inversions.
		zaehler("9900", "" + inversionen(vorher));
	}

	@Test
	public void selection() throws Exception {
		int[] l = laengen();
		int[] vorher = l.clone();
		int tausche = 0;
		// Replays selection sort to predict its swaps; only swaps with min != d count. The scan
		// includes position d, so comparisons are 100 + 99 + ... + 1 = 5050.
		for (int d = 0; d < l.length; d++) {
			int min = d;
			for (int i = d; i < l.length; i++) {
				if (l[i] < l[min]) {
					min = i;
				}
			}
			if (min != d) {
				tausche++;
			}
			int h = l[d];
			l[d] = l[min];
			l[min] = h;
		}
		druecke("Selection");
		assertArrayEquals(sortiert(vorher), laengen());
		zaehler("5050", "" + tausche);
	}

	@Test
	public void insertion() throws Exception {
		int[] vorher = laengen();
		druecke("Insertion");
		assertArrayEquals(sortiert(vorher), laengen());
		assertEquals("" + inversionen(vorher), swap.getText());
	}

	/** Zufaellige Laengen, dann absteigende, bei denen i bis ans Ende laeuft. */
	@Test
	public void quick() throws Exception {
		int[] vorher = laengen();
		druecke("Quick");
		assertArrayEquals(sortiert(vorher), laengen());
		// Sorting descending input exercises the case named in the comment above the test.
		druecke("\\");
		druecke("Quick");
		assertArrayEquals(sortiert(vorher), laengen());
	}

	@Test
	public void bogo() throws Exception {
		tippe("4");
		int[] vorher = laengen();
		druecke("Bogo");
		assertArrayEquals(sortiert(vorher), laengen());
		// Each shuffle of 4 bars counts 4 swaps, as mischen counts 100 for 100 bars.
		assertEquals(0, Integer.parseInt(swap.getText()) % 4);
	}

	@Test
	public void regler() throws Exception {
		assertTrue(slider.getInverted());
		SwingUtilities.invokeAndWait(() -> slider.setValue(60));
		long start = System.currentTimeMillis();
		druecke("/");
		// 60*60*60*60/100000 is 129 in int arithmetic, the minimum run time in ms at slider value
		// 60.
		assertTrue(System.currentTimeMillis() - start >= 60 * 60 * 60 * 60 / 100000);
	}

	@Test
	public void anzahlBalken() throws Exception {
		tippe("7");
		assertEquals(7, laengen().length);
		assertTrue(sortiert(laengen())[6] < 450);
		tippe("abc");
		assertEquals(100, laengen().length);
		tippe("7");
		tippe("0");
		assertEquals(100, laengen().length);
	}

	@Test
	public void wechsel() throws Exception {
		// A slow Bubble run is caught after its first swap; the field set to x checks that
		// pressing the backslash button restores 100.
		SwingUtilities.invokeAndWait(() -> slider.setValue(100));
		klicke("Bubble");
		Thread bubble = (Thread) feld("t");
		while (swap.getText().equals("0")) {
			Thread.sleep(5);
		}
		SwingUtilities.invokeAndWait(() -> slider.setValue(40));
		SwingUtilities.invokeAndWait(() -> num.setText("x"));
		long start = System.currentTimeMillis();
		druecke("\\");
		// Bubble endet beim naechsten Schritt, nicht erst nach allen.
		assertTrue(System.currentTimeMillis() - start < 5000);
		bubble.join(5000);
		assertFalse(bubble.isAlive());
		zaehler("0", "0");
		assertEquals("100", num.getText());
		assertTrue(laengen()[0] >= laengen()[99]);
		// Insertion mitten im Verschieben anhalten: kein Balken geht verloren.
		int[] vorher = sortiert(laengen());
		// Insertion is stopped by pressing the slash button while bars are being shifted, and the
		// multiset of lengths must be unchanged.
		SwingUtilities.invokeAndWait(() -> slider.setValue(100));
		klicke("Insertion");
		while (swap.getText().equals("0")) {
			Thread.sleep(5);
		}
		SwingUtilities.invokeAndWait(() -> slider.setValue(0));
		druecke("/");
		assertArrayEquals(vorher, laengen());
	}

	@Test
	public void zeichnen() throws Exception {
		tippe("7");
		int[] l = laengen();
		int i = 0;
		for (int k = 0; k < l.length; k++) {
			if (l[k] > l[i]) {
				i = k;
			}
		}
		DrawPanel dp = alle(f, DrawPanel.class).get(0);
		BufferedImage bild = new BufferedImage(dp.getWidth(), dp.getHeight(), BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> dp.paint(bild.getGraphics()));
		// With 7 bars each slot is 900 / 7 = 128 px wide, starting at x = 40. The baseline is y =
		// 500, so the top is at 500 minus the length; bar 2 starts at x = 296.
		int x = i * (900 / 7) + 40, y = 500 - l[i];
		// The fill gets paler as the bar grows; length 250 gives 0.5 and the colour (0.5, 0.5,
		// 1.0).
		float anteil = 1.0f - l[i] / 500.0f;
		assertEquals(new Color(anteil, anteil, 1.0f).getRGB(), bild.getRGB(x + 120, 499));
		// Column x and row y are the black outline, and the row above the top is white background.
		assertEquals(Color.BLACK.getRGB(), bild.getRGB(x, 499));
		assertEquals(Color.BLACK.getRGB(), bild.getRGB(x + 4, y));
		assertEquals(Color.WHITE.getRGB(), bild.getRGB(x + 4, y - 1));
	}
}
