/*
 * Builds the window with 100 random bars, the buttons, the slider and the counters, and runs every
 * action on the background thread t. Only one thread runs at a time. Before a new one starts,
 * stoppe interrupts the old one and joins it. The old thread ends at its next update, which throws
 * ThreadDeath once the thread is interrupted. The algorithms change the shared balken array in
 * place and count comparisons and swaps in the two text fields. They call update after their
 * steps, so DrawPanel shows each state and the slider delay paces the run.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class Sortieralgorithmen extends JFrame implements ActionListener,
		KeyListener {

	private Balken[] balken;
	private DrawPanel dp;
	private JButton jMische, jAuf, jAb, jBubble, jSelection, jInsertion,
			jQuick, jBogo;
	private JSlider jSlide;
	private Thread t;
	private JTextField comp, swap, num;

	public Sortieralgorithmen() {
		setTitle("Sortieralgorithmen");
		setLocation(50, 50);
		setSize(980, 620);
		setLocationRelativeTo(null);
		setResizable(false);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		balken = new Balken[100];
		for (int i = 0; i < balken.length; i++) {
			// Lengths run from 0 to 449.
			balken[i] = new Balken((int) (Math.random() * 450));
		}

		dp = new DrawPanel(this);
		dp.setArray(balken);
		add(dp, BorderLayout.CENTER);

		JPanel jp = new JPanel();
		jMische = new JButton("Mischen");
		jMische.addActionListener(this);
		jp.add(jMische);
		jAuf = new JButton("/");
		jAuf.addActionListener(this);
		jp.add(jAuf);
		jAb = new JButton("\\");
		jAb.addActionListener(this);
		jp.add(jAb);
		jBubble = new JButton("Bubble");
		jBubble.addActionListener(this);
		jp.add(jBubble);
		jSelection = new JButton("Selection");
		jSelection.addActionListener(this);
		jp.add(jSelection);
		jInsertion = new JButton("Insertion");
		jInsertion.addActionListener(this);
		jp.add(jInsertion);
		jQuick = new JButton("Quick");
		jQuick.addActionListener(this);
		jp.add(jQuick);
		jBogo = new JButton("Bogo");
		jBogo.addActionListener(this);
		jp.add(jBogo);
		// Slider from 0 to 100, starting at 20. Its value feeds the delay in DrawPanel.setArray.
		jSlide = new JSlider(0, 100, 20);
		jSlide.setInverted(true);
		jp.add(jSlide);
		add(jp, BorderLayout.NORTH);

		JPanel footer = new JPanel();
		JLabel lcomp = new JLabel("Vergleiche: ");
		JLabel lswap = new JLabel("Vertauschungen: ");
		
		comp = new JTextField(4);
		comp.setEditable(false);
		comp.setBackground(footer.getBackground());
		comp.setText("0");
		swap = new JTextField(4);
		swap.setEditable(false);
		swap.setBackground(footer.getBackground());
		swap.setText("0");
		
		footer.add(lcomp);
		footer.add(comp);
		footer.add(lswap);
		footer.add(swap);

		JLabel lnum = new JLabel("Anzahl Balken: ");
		num = new JTextField(3);
		num.setText("100");
		num.addKeyListener(this);
		
		footer.add(lnum);
		footer.add(num);

		add(footer, BorderLayout.SOUTH);
	}

	public int getSliderValue() {
		return jSlide.getValue();
	}

	public void keyReleased(KeyEvent e) {
		int tmp = 100;
		try {
			tmp = Integer.parseInt(num.getText());
		} catch (Exception e1) {
		}
		// Text that isn't a number, or a number outside 1..100, falls back to 100. For example,
		// "0" gives 100 bars.
		if (tmp > 100 || tmp < 1) {
			tmp = 100;
		}
		final int anz = tmp;
		if (t != null) {
			stoppe();
		}
		// The new array is built on a fresh thread, and update then hands it to the panel.
		t = new Thread(new Runnable() {
			public void run() {

				balken = new Balken[anz];
				for (int i = 0; i < balken.length; i++) {
					balken[i] = new Balken((int) (Math.random() * 450));
				}
				update();
			}
		});
		t.start();
	}

	public void keyPressed(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	/**
	 * Every button stops the running thread, resets both counters and shows the current bar count,
	 * then starts its own thread.
	 */
	public void actionPerformed(ActionEvent e) {
		if (t != null) {
			stoppe();
		}
		comp.setText("0");
		swap.setText("0");
		num.setText("" + balken.length);
		// After the stop above, t has already ended, so stoppe in each branch returns at once.
		if (e.getSource().equals(jMische)) {
			if (t != null) {
				stoppe();
			}
			t = new Thread(new Runnable() {
				public void run() {
					mische();
				}
			});
			t.start();
		}
		if (e.getSource().equals(jAuf)) {
			if (t != null) {
				stoppe();
			}
			t = new Thread(new Runnable() {
				public void run() {
					// The array is sorted without any steps shown, and a single update then shows
					// the result.
					sortWithoutAnimation("up");
					update();
				}
			});
			t.start();
		}
		if (e.getSource().equals(jAb)) {
			if (t != null) {
				stoppe();
			}
			t = new Thread(new Runnable() {
				public void run() {
					sortWithoutAnimation("down");
					update();
				}
			});
			t.start();
		}
		if (e.getSource().equals(jBubble)) {
			if (t != null) {
				stoppe();
			}
			t = new Thread(new Runnable() {
				public void run() {
					bubbleSort();
				}
			});
			t.start();
		}
		if (e.getSource().equals(jSelection)) {
			if (t != null) {
				stoppe();
			}
			t = new Thread(new Runnable() {
				public void run() {
					selectionSort();
				}
			});
			t.start();
		}
		if (e.getSource().equals(jInsertion)) {
			if (t != null) {
				stoppe();
			}
			t = new Thread(new Runnable() {
				public void run() {
					insertionSort();
				}
			});
			t.start();
		}
		if (e.getSource().equals(jQuick)) {
			if (t != null) {
				stoppe();
			}
			t = new Thread(new Runnable() {
				public void run() {
					quickSort();
				}
			});
			t.start();
		}
		if (e.getSource().equals(jBogo)) {
			if (t != null) {
				stoppe();
			}
			t = new Thread(new Runnable() {
				public void run() {
					bogoSort();
				}
			});
			t.start();
		}
	}

	/**
	 * Both helpers count one comparison before comparing, so they can be used inside loop
	 * conditions.
	 */
	private boolean vglGroesser(int a, int b) {
		incComp();
		return (a > b);
	}

	private boolean vglKleiner(int a, int b) {
		incComp();
		return (a < b);
	}

	private void mische() {
		// Each position is swapped with a random index from 0 to n-1, possibly itself, and every
		// swap is counted.
		for (int i = 0; i < balken.length; i++) {
			int r = (int) Math.floor((Math.random() * balken.length));
			tausche(i, r);
			incSwap();
			update();
		}
	}

	private void tausche(int a, int b) {
		Balken tmp = balken[a];
		balken[a] = balken[b];
		balken[b] = tmp;
	}

	private void update() {
		dp.setArray(balken);
		// A thread that stoppe has interrupted ends here, between two whole steps.
		if (Thread.currentThread().isInterrupted()) {
			// The default uncaught handler ends the thread silently for ThreadDeath.
			throw new ThreadDeath();
		}
	}

	/**
	 * Interrupts the running thread and waits until it has ended at its next update.
	 */
	private void stoppe() {
		// Callers must check that t is non-null. The interrupt may also cut short the sleep in
		// DrawPanel.setArray, which sets the flag again so that update still sees it.
		t.interrupt();
		try {
			t.join();
		} catch (InterruptedException e1) {
		}
	}

	private void incComp() {
		// The counters live only as text in the fields, so each increment parses the text and
		// writes it back.
		int tmp = Integer.parseInt(comp.getText()) + 1;
		comp.setText("" + tmp);
	}

	private void incSwap() {
		int tmp = Integer.parseInt(swap.getText()) + 1;
		swap.setText("" + tmp);
	}

	public void bubbleSort() {
		// Runs n full passes over adjacent pairs. With 100 bars that is always 100 × 99 = 9900
		// comparisons. Only swaps trigger an update.
		for (int d = 0; d < balken.length; d++) {
			for (int i = 0; i < balken.length - 1; i++) {
				incComp();
				if (balken[i].getLaenge() > balken[i + 1].getLaenge()) {
					tausche(i, i + 1);
					incSwap();
					update();
				}
			}
		}
	}

	public void selectionSort() {
		for (int d = 0; d < balken.length; d++) {
			// von 0 bis n
			// finde Element geringsten Wertes
			int minPos = d;

			// ...suche in restlichen Elementen nach geringstem Element
			for (int i = d; i < balken.length; i++) {
				// Each pass compares the n-d remaining bars. There is an update after every
				// comparison, so the scan is paced even though the array doesn't change.
				incComp();
				if (balken[i].getLaenge() < balken[minPos].getLaenge()) {
					// ...wenn gefunden, ist das Element das neue Klein-Element (min
					// wert)
					minPos = i;
				}
				update();
			}

			// am Ende der Suche wird das Element am Index minPos gegen das zu
			// sortierende Element getauscht...
			tausche(minPos, d);
			// The swap always runs, even when minPos equals d, but it only counts when the
			// positions differ.
			if (minPos != d) {
				incSwap();
			}
		}
	}

	public void insertionSort() {
		for (int d = 1; d < balken.length; d++) {
			// von 1 bis n
			int einzuSortWert = balken[d].getLaenge();

			// lauf alle element ab index d ...
			int j = d;
			// The bar moves left one adjacent swap at a time and stops at the first predecessor
			// that is not greater, or at index 0.
			while (j > 0 && vglGroesser(balken[j - 1].getLaenge(), einzuSortWert)) {
				// ...und schiebe jeden groesseren Vorgaenger um eine
				// Stelle nach hinten...
				tausche(j, j - 1);
				incSwap();
				j--;
				update();
			}
			// am Ende der Suche wird das zu sortiernde Element an den passenden
			// Platz gesetzt
			balken[j] = new Balken(einzuSortWert);
		}
	}

	public void quickSort() {
		// The bar count is at least 1, so rechts is never below 0.
		quicksortieren(0, balken.length - 1);
	}

	private void quicksortieren(int links, int rechts) {
		if (links < rechts) {
			// The first element of the range is the pivot. i skips right past smaller values and j
			// skips left past larger ones. The length and zero checks keep both scans inside the
			// array.
			int p = links;
			int pWert = balken[links].getLaenge();

			int i = links + 1;
			int j = rechts;

			while (i <= j) {
				while (i < balken.length && vglKleiner(balken[i].getLaenge(), pWert)) {
					i++;
				}
				while (j >= 0 && vglGroesser(balken[j].getLaenge(), pWert)){
					j--;
				}

				if (i <= j) {
					tausche(i, j);
					incSwap();
					i++;
					j--;
				} else {
					// Once the scans have crossed, the pivot moves from links to j. Then links..j
					// and i..rechts are sorted recursively.
					tausche(p, j);
					incSwap();
				}
				update();
			}

			quicksortieren(links, j);
			quicksortieren(i, rechts);
		}
	}

	public void bogoSort() {
		Random r = new Random();
		// Reshuffles the whole array until a check finds it sorted, or until a button stops the
		// thread. Each check counts up to n-1 comparisons.
		while (!istSortiert()) {
			for (int i = 0; i < balken.length; i++) {
				tausche(i, r.nextInt(balken.length));
				incSwap();
				update();
			}
		}
	}

	private void sortWithoutAnimation(String pDir) {
		// Uses the same passes as bubbleSort but counts nothing and calls no update, so it can't
		// be stopped partway. Any string other than "up" sorts in descending order.
		for (int d = 0; d < balken.length; d++) {
			for (int i = 0; i < balken.length - 1; i++) {
				if (pDir.equals("up")) {
					if (balken[i].getLaenge() > balken[i + 1].getLaenge()) {
						tausche(i, i + 1);
					}
				} else {
					if (balken[i].getLaenge() < balken[i + 1].getLaenge()) {
						tausche(i, i + 1);
					}
				}
			}
		}
	}

	private boolean istSortiert() {
		// Checks for ascending order only, and returns true for a single bar.
		for (int d = 0; d < balken.length - 1; d++) {
			incComp();
			if (balken[d].getLaenge() > balken[d + 1].getLaenge()) {
				return false;
			}
		}
		return true;
	}

	public static void main(String args[]) {
		// The window is created and shown on the Swing event thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Sortieralgorithmen fenster = new Sortieralgorithmen();
				fenster.setVisible(true);
			}
		});
	}
}
