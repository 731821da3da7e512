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

	public void paint(Graphics g, int stelle, int y, int breite) {
		// Shade fades from white toward blue as the bar grows, e.g. length 250 gives red and green
		// 0.5.
		g.setColor(new Color(1.0f - laenge / 500.0f, 1.0f - laenge / 500.0f, 1.0f));
		// Bars rise from baseline y, and slot number stelle starts at x = stelle * breite + 40.
		g.fillRect(stelle * breite + 40, y - laenge, breite, laenge);
		g.setColor(Color.BLACK);
		g.drawRect(stelle * breite + 40, y - laenge, breite, laenge);
	}
}
