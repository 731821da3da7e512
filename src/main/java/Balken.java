import java.awt.Color;
import java.awt.Graphics;

/**Klasse um die Balken zu kontrollieren
 * 
 *
 */
public class Balken {

	private int laenge;

	/**Konstruktor für Balken Klasse
	 * 
	 * @param pLaenge - Laenge des Balkens 
	 */
	public Balken(int pLaenge) {
		laenge = pLaenge;
	}
	
	/**Methode um Laenge des Balkens zurueckzugeben
	 * 
	 * @return Laenge
	 */
	public int getLaenge() {
		return laenge;
	}

	public void paint(Graphics g, int x, int y, int b) {
		// Shade fades from white toward blue as the bar grows, e.g. length 250 gives red and green
		// 0.5.
		g.setColor(new Color(1.0f - ((float) laenge / 500.0f), 1.0f  - ((float) laenge / 500.0f), 1.0f));
		// Bars rise from baseline y, and slot x starts at x*b+40.
		g.fillRect(x * b + 40, y - laenge, b, laenge);
		g.setColor(Color.BLACK);
		g.drawRect(x * b + 40, y - laenge, b, laenge);
	}
}
