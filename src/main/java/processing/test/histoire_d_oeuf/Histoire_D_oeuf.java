/*
 * Runs a portrait Android touch game built on Processing, where positions are laid out on a 600 by
 * 976 design grid and scaled by displayWidth/600 and displayHeight/976. Each frame draw() calls
 * activite2, a state machine over progression that loads one set of card and background images per
 * phase, lets the player drag three egg cards with jeu, checks them against one target row with
 * place, and sends wrong cards back while message shows an error. activite1 is a launching game:
 * force turns a hold time into a speed and wave amplitude, spermatozoid moves a sine-wave tail
 * upward, collision tests its head against the ovule positions, and animation plays a four-frame
 * fade before releasemem picks the next target. calcWave and ovule_calc are loops that update
 * yvalues and the ovule positions until running is false. All methods share state through fields,
 * and touch reaches them through mousePressed, mouseReleased and surfaceTouchEvent as the TOUCH
 * and TAP flags.
 */
package processing.test.histoire_d_oeuf;

import android.view.MotionEvent;

import ketai.ui.KetaiGesture;

import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PImage;

public class Histoire_D_oeuf extends PApplet {

	/**
	 * Created in setup with this sketch; surfaceTouchEvent hands it every touch event.
	 */
	KetaiGesture gesture;
	/**
	 * Both are set on press and cleared on release, so they stay true for as long as a finger is
	 * down; TOUCH drives aiming and card dragging, and TAP drives the exit from the bravo screen.
	 */
	boolean TOUCH, TAP;
	boolean touche;
	/**
	 * numactivite is written in activite1 and activite2, but nothing reads it.
	 */
	int time, time2, numactivite = 0;
	/**
	 * Display size in pixels, filled in setup and used with the 600 by 976 scale factors for most
	 * layout.
	 */
	float largeur, hauteur;
	int u, positiony, sens;

	PImage fond_anim, touche_canon, erreur, bravo, tcheck, nbchromosome;
	PImage fond_cadre, fond_bas, fond_mask, canon, feu, intro;

	//image spermatozoid

	PImage sperme = createImage(66, 66, RGB);

	PImage sperm_tete,  animation;
	PFont fontext, fontextmax, fontextmid;


	/**
	 * fade is the current tint alpha of the fertilisation animation and climbs past 255 on its
	 * last frame; fin_partie becomes 1 once all three ovules are hit, which switches activite1 to
	 * the bravo screen.
	 */
	int fade, fin_partie = 0;

	// sine wave
	int xspacing = 7; // How far apart should each horizontal location be spaced
	int w = 90;       // Width of entire wave
	float theta = 10;   // Start angle
	float amplitude = 30.0f;  // Height of wave
	float period = 100.0f;  // How many pixels before the wave repeats
	float dx;  // Value for incrementing X, a function of period and xspacing
	float[] yvalues;  // Using an array to store height values for the wave
	/**
	 * go is 1 while the sperm travels after a release; run is the distance travelled in design
	 * pixels, grown by vitesse_sperme each frame and subtracted from every y of the shape, and
	 * collision only tests while it is above 0.
	 */
	int go = 0, run = 0;
	float rndspeed = 2;
	int vitesse_sperme = 0;
	/**
	 * spermx is the launch column centre in screen pixels and must equal one of the three exact
	 * column values for spermatozoid to draw a flight; spermy is a fixed upward offset in design
	 * pixels.
	 */
	float spermx, spermy = 90;
	/**
	 * debutforce is the time of the latest frame with a finger down and finforce that of the
	 * latest frame without one, so their difference is the hold length; lancetime marks that a
	 * miss timer has already started and goes back to 0 on the next press.
	 */
	int debutforce = 0, finforce = 0, lancetime = 0, lancetime2 = 0;

	// touchOvljacks variables
	boolean running;
	/**
	 * Ovule size: ovule_calc bounces an ovule when x passes largeur minus 80 or minus 80, and
	 * collision adds 80 to a position to reach the ovule centre.
	 */
	int  size = 160;
	/**
	 * Travel direction of each ovule on each axis, +1 or -1, flipped by ovule_calc at the edges.
	 */
	int xdirection_carpe = 1, ydirection_carpe = -1,xdirection_tortue = -1, ydirection_tortue = -1,xdirection_humain = 1, ydirection_humain = 1;
	/**
	 * Recomputed in setup from displayHeight; the lowest ovule y is the scaled 610 minus this, so
	 * 610 - 250 = 360 on a 976-pixel-high screen.
	 */
	float limite_basse = 250*(displayHeight/976.0f);

	float ypos_tortue;		  // Starting position of shape	   
	float ypos_carpe;        // Starting position of shape
	float ypos_humain;
	float xpos_tortue;      // Starting position of shape    
	float xpos_carpe;      // Starting position of shape
	float xpos_humain;
	float xspeed = 2.1f;  // Speed of the shape
	float yspeed = 1.9f;  // Speed of the shape
	int cible = 1;

	/**
	 * Each stays true until collision hits that ovule; false hides the ovule, parks it at
	 * -100,-100 in ovule_calc and shows its finished card.
	 */
	boolean tortue_actif = true, humain_actif = true, carpe_actif = true;
	/**
	 * nbimage is the animation frame being shown, 1 to 4, with 5 ending it; fadeoff is 0 while a
	 * frame fades in and 1 while it fades out.
	 */
	int fading = 0, nbimage = 1, fadeoff = 0;

	PImage ovule_tortue, ovule_carpe, ovule_humain;

	/**
	 * Species name used in image file names and the animation title; it only ever receives the
	 * literals "tortue", "carpe" and "humain" or the empty string, and identical Java literals are
	 * one interned object, which is why animation can compare it with ==.
	 */
	String type = "";

	//activite02
	int progression = 0,phase = 1, focus = 0;
	/**
	 * Each gagne_ flag is 1 while that card sits in its own target column and is recomputed by
	 * every place call; delayphase makes the card reset in progression 3 happen once.
	 */
	int gagne_tortue = 0, gagne_carpe = 0, gagne_humain = 0, delayphase = 0;
	/**
	 * on is when the current error message started and onbravo a frame count for messagebravo;
	 * -3000 keeps message from showing an error at launch.
	 */
	float on = -3000, onbravo = -3000;
	PImage ovuleOK_tortue,ovuleOK_carpe, ovuleOK_humain ;
	/**
	 * Centre of each draggable card, since jeu draws them in CENTER mode; the rest spots are x at
	 * one, two and three quarters of the width and y of 160 scaled.
	 */
	float xpos_carte_carpe,xpos_carte_tortue,xpos_carte_humain,ypos_carte_carpe,ypos_carte_tortue,ypos_carte_humain;
	/**
	 * gagne is 1 from a hit in collision until animation finishes; gagnetot copies the count that
	 * place returns.
	 */
	int gagne, gagnetot;

	public void setup() 
	{
		// Built first so it exists before surfaceTouchEvent forwards any event to it.
		gesture = new KetaiGesture(this);
		orientation(PORTRAIT);
		largeur = displayWidth;
		hauteur = displayHeight;
		// The field initialiser computed this before setup; here it is taken again from
		// displayHeight.
		limite_basse = 250*(displayHeight/976.0f);

		w = 160;
		// With period 100 and xspacing 7, dx is 2π/100 × 7 ≈ 0.44 radians between neighbouring
		// tail points.
		dx = (TWO_PI / period) * xspacing;
		// Sized after w is set to 160, giving 160/7 = 22 points; index 21 is at the head and
		// calcWave never writes index 0.
		yvalues = new float[w/xspacing];                     	// tableau de valeur de l'onde sinusoidal
		// Starting point for timer, which measures waits from time.
		time = millis();

		sperm_tete = loadImage("act1/sperm_tete.png");			
		fontext = loadFont("act1/CurseCasualJVE-25.vlw");
		fontextmid = loadFont("act1/CurseCasualJVE-30.vlw");
		fontextmax = loadFont("act1/CurseCasualJVE-60.vlw");
		fond_cadre = loadImage("act1/cadre_fond_anim.png");
		fond_bas = loadImage("act1/BG_act2_a.png");
		fond_mask = loadImage("act1/cadre_fond.png"); 
		touche_canon = loadImage("act1/touche_canon.png");
		erreur = loadImage("act1/cadre_mess_loupe.png");
		tcheck = loadImage("act1/ico_check.png");
		bravo = loadImage("act1/mess_bravo.png");
		intro = loadImage("act1/F5_act2_INTRO.png");
	}//fin du setup

	/**
	 * Every frame goes to activite2, which draws the whole screen and advances its own state.
	 */
	public void draw() {

		activite2();

	}//fin du draw

	/**
	 * Gesture callbacks are empty, so double taps, taps, long presses, flicks, pinches and
	 * rotations do nothing beyond the press and release flags.
	 */
	public void onDoubleTap(float x, float y) {
	}

	public void onTap(float x, float y) {
	}

	public void onLongPress(float x, float y) {
	}

	public void onFlick( float x, float y, float px, float py, float v ) {
	}

	public void onPinch( float x, float y, float d ) {
	}

	public void onRotate( float x, float y, float ang ) {
	}

	public void mouseDragged() {
	} 

	/**
	 * The flags stay true until mouseReleased, so readers see a held finger, not a one-frame
	 * click.
	 */
	public void mousePressed() {
		//detect click with no keeping on screen
		TOUCH = true; 
		println("press\u00e9e");
		TAP = true;
	} 

	//function to detect on screen for cartes
	public void mouseReleased() {

		TOUCH = false;
		TAP = false;
	}

	/**
	 * PApplet handles the event first, so the sketch's mouse fields and press/release callbacks
	 * still run, and the KetaiGesture result is what gets returned.
	 */
	public boolean surfaceTouchEvent(MotionEvent event) { 
		super.surfaceTouchEvent(event); 

		return gesture.surfaceTouchEvent(event);
	}

	/**
	 * One frame of the launching game: with no hit pending it handles the column choice, draws
	 * cards, ovules, the force bar and the sperm, then tests collision; during a hit only
	 * animation runs; once all ovules are done it shows bravo.
	 */
	public void activite1() {

		if (fin_partie == 0) { 

			if (gagne == 0)
			{ 

				// The columns cover 30–184, 191–346 and 352–507 on the 600-wide grid and only
				// mouseX is tested, so a finger at any height in a column picks it; the branch
				// repeats each frame while held, reloading the image and keeping run and
				// vitesse_sperme at 0.
				if (TOUCH && mouseX > 30 * (displayWidth / 600.0f) && mouseX < 184 * (displayWidth / 600.0f) && tortue_actif) { //tortue sperm
					sperme = loadImage("act1/sperm_tortue.png");
					spermx = 118 * (displayWidth / 600.0f); 
					run = 0; 
					vitesse_sperme = 0;
					xspeed = 1.8f;  // Speed of the shape
					yspeed = 2.3f; 
					cible = 1; 
					type = "tortue";
				}

				if (TOUCH && mouseX > 191 * (displayWidth / 600.0f) && mouseX < 346 * (displayWidth / 600.0f) && carpe_actif) { //carpe sperm
					sperme = loadImage("act1/sperm_carpe.png"); 
					spermx = 294 * (displayWidth / 600.0f); 
					run = 0; 
					vitesse_sperme = 0;
					xspeed = 1.8f;  // Speed of the shape
					yspeed = 2.3f; 
					cible = 2; 
					type = "carpe";
				}

				if (TOUCH && mouseX > 352 * (displayWidth / 600.0f) && mouseX < 507 * (displayWidth / 600.0f) && humain_actif) { //humain sperm
					sperme = loadImage("act1/sperm_humain.png"); 
					spermx = 470 * (displayWidth / 600.0f); 
					run = 0; 
					vitesse_sperme = 0; 
					xspeed = 1.8f;  // Speed of the shape
					yspeed = 2.3f; 
					cible = 3; 
					type = "humain";
				}

				// All three cards are drawn first; mode 2 then overdraws the card of each finished
				// species with its egg.
				cartes(0xffedff84, 0xffffd86a, 0xffa2e9ff, 1, 1);

				if(tortue_actif == false && fin_partie == 0){
					cartes(0xffedff84, 0xffffd86a, 0xffa2e9ff, 2, 1);
				}

				if(humain_actif == false && fin_partie == 0){
					cartes(0xffedff84, 0xffffd86a, 0xffa2e9ff, 2, 3);
				}

				if(carpe_actif == false && fin_partie == 0){
					cartes(0xffedff84, 0xffffd86a, 0xffa2e9ff, 2, 2);
				}

				//background //pas necessaire reelement de l'activer
				image(fond_mask, displayWidth/600.0f*31, 83,displayWidth,displayHeight/976.0f*620);

				//ovule fenetre
				if (carpe_actif) {
					// Ovules are drawn from their top-left corner here, which is why collision
					// adds 80 to reach their centre.
					image(ovule_carpe, xpos_carpe, ypos_carpe);
				}
				if (humain_actif) {
					image(ovule_humain, xpos_humain, ypos_humain);
				}
				if (tortue_actif) {
					image(ovule_tortue, xpos_tortue, ypos_tortue);
				}

				//loading spermatozoid only when there is a running ovule
				if (tortue_actif || humain_actif || carpe_actif) {
					//spermatozoid barre de force

					barre2force(color(0, 255, 0), 1, 0);                                      //barre force 2eme version

					//spermatozoid
					spermatozoid();                                            //spermatozoid shape
				}

				//background front
				image(fond_bas, 0, 0,largeur,hauteur);



				//textes
				fill(0xff05324b);
				textAlign(0, BASELINE);
				textFont(fontextmid, 30 * (displayHeight / 976.0f));
				text("Appuies puis relaches le spermatozo\u00efde afin de toucher ", 85 *(displayWidth / 600.0f), 30 *(displayHeight / 976.0f));
				text("l'ovule correspondant.", 85 *(displayWidth / 600.0f), 60 *(displayHeight / 976.0f));

				//drapeaux ovule prets
				if (tortue_actif == false && fin_partie == 0) {
					// For a finished species: check mark, chromosome image and the count written
					// one digit per text call at fixed offsets.
					imageMode(CENTER);
					image(tcheck,118 *(displayWidth / 600.0f),883 * (displayHeight / 976.0f), tcheck.width *(displayWidth / 600.0f),tcheck.height *(displayHeight / 976.0f));
					image(nbchromosome,118 *(displayWidth / 600.0f),942 * (displayHeight / 976.0f), nbchromosome.width *(displayWidth / 600.0f),nbchromosome.height *(displayHeight / 976.0f)); //chromosome nombre
					//indication text
					textFont(fontext, 17 * (displayHeight / 976.0f));
					textAlign(0, BASELINE);
					text("nombre de",63 *(displayWidth / 600.0f), hauteur - 45*(displayHeight / 976.0f));
					text("chromosomes",63 *(displayWidth / 600.0f), hauteur - 30*(displayHeight / 976.0f));
					text("chez la tortue",63 *(displayWidth / 600.0f), hauteur - 15*(displayHeight / 976.0f)); 
					//valeur maxille nombre chromosome
					textFont(fontextmax, 60 * (displayHeight / 976.0f));
					text("5",  134 *(displayWidth / 600.0f), hauteur -15 *(displayHeight / 976.0f));
					text("0",  153 *(displayWidth / 600.0f), hauteur -15 *(displayHeight / 976.0f));
					imageMode(CORNER);
				}

				if (humain_actif == false && fin_partie == 0) {
					imageMode(CENTER);
					image(tcheck,469 *(displayWidth / 600.0f),883 * (displayHeight / 976.0f), tcheck.width *(displayWidth / 600.0f),tcheck.height *(displayHeight / 976.0f));
					image(nbchromosome,469 *(displayWidth / 600.0f),942 * (displayHeight / 976.0f), nbchromosome.width *(displayWidth / 600.0f),nbchromosome.height *(displayHeight / 976.0f)); //chromosome nombre
					//indication text
					textFont(fontext, 17 * (displayHeight / 976.0f));
					textAlign(0, BASELINE);
					text("nombre de",414 *(displayWidth / 600.0f), hauteur - 45*(displayHeight / 976.0f));
					text("chromosomes",414 *(displayWidth / 600.0f), hauteur - 30*(displayHeight / 976.0f));
					text("chez l'humain",414 *(displayWidth / 600.0f), hauteur - 15*(displayHeight / 976.0f));
					//valeur maxille nombre chromosome
					textFont(fontextmax, 60 * (displayHeight / 976.0f));
					text("4",  483 *(displayWidth / 600.0f), hauteur -15 *(displayHeight / 976.0f));
					text("6",  504 *(displayWidth / 600.0f), hauteur -15 *(displayHeight / 976.0f));
					imageMode(CORNER);
				}

				if (carpe_actif == false && fin_partie == 0) {
					imageMode(CENTER);
					image(tcheck,294 *(displayWidth / 600.0f),883 * (displayHeight / 976.0f), tcheck.width *(displayWidth / 600.0f),tcheck.height *(displayHeight / 976.0f));
					image(nbchromosome,294 *(displayWidth / 600.0f),942 * (displayHeight / 976.0f), nbchromosome.width *(displayWidth / 600.0f),nbchromosome.height *(displayHeight / 976.0f)); //chromosome nombre
					//indication text
					textFont(fontext, 17 * (displayHeight / 976.0f));
					textAlign(0, BASELINE);
					text("nombre de",239 *(displayWidth / 600.0f), hauteur - 45*(displayHeight / 976.0f));
					text("chromosomes",239 *(displayWidth / 600.0f), hauteur - 30*(displayHeight / 976.0f));
					text("chez la carpe",239 *(displayWidth / 600.0f), hauteur - 15*(displayHeight / 976.0f));
					//valeur maxille nombre chromosome
					textFont(fontextmax, 55 * (displayHeight / 976.0f));
					text("1",  302 *(displayWidth / 600.0f), hauteur -15 *(displayHeight / 976.0f));
					text("0",  316 *(displayWidth / 600.0f), hauteur -15 *(displayHeight / 976.0f));
					text("4",  336 *(displayWidth / 600.0f), hauteur -15 *(displayHeight / 976.0f));
					imageMode(CORNER);
				}

				if (tortue_actif == false && humain_actif == false && carpe_actif == false) {
					// Set only when all three flags are false, so the next frame takes the bravo
					// branch.
					fin_partie = 1;
				}

				// Runs after the sperm is drawn; a hit sets gagne, so animation takes over from
				// the next frame.
				collision(cible);

				// Launchers are drawn last, over the foreground and the tail, and only for species
				// still in play.
				if (carpe_actif) {
					imageMode(CENTER);
					image(canon,293 *(displayWidth / 600.0f),670 * (displayHeight / 976.0f), canon.width *(displayWidth / 600.0f),canon.height *(displayHeight / 976.0f));
					image(feu,293 *(displayWidth / 600.0f),893 * (displayHeight / 976.0f), feu.width *(displayWidth / 600.0f),feu.height *(displayHeight / 976.0f));
					imageMode(CORNER);
				}

				if (humain_actif) {
					imageMode(CENTER);
					image(canon,469 *(displayWidth / 600.0f),670 * (displayHeight / 976.0f), canon.width *(displayWidth / 600.0f),canon.height *(displayHeight / 976.0f));
					image(feu,469 *(displayWidth / 600.0f),893 * (displayHeight / 976.0f), feu.width *(displayWidth / 600.0f),feu.height *(displayHeight / 976.0f));
					imageMode(CORNER);
				}

				if (tortue_actif) {
					imageMode(CENTER);
					image(canon,118 *(displayWidth / 600.0f),670 * (displayHeight / 976.0f), canon.width *(displayWidth / 600.0f),canon.height *(displayHeight / 976.0f));
					image(feu,118 *(displayWidth / 600.0f),893 * (displayHeight / 976.0f), feu.width *(displayWidth / 600.0f),feu.height *(displayHeight / 976.0f));
					imageMode(CORNER);
				}
			} else { 
				noStroke(); 
				// animation clears gagne after its fourth frame, which returns this method to
				// aiming.
				animation(type);
			}
		} else {
			//background front
			image(fond_mask, displayWidth/600.0f*31, displayHeight/976.0f*83,fond_mask.width*(displayWidth/600.0f),fond_mask.height*(displayHeight/976.0f));
			imageMode(CENTER);
			image(bravo,largeur/2,365);

			imageMode(CORNER);
			//bouton return gesture
			if (TAP) {
				numactivite = 2;
			}
		}
	}

	/**
	 * Plays the four frames of the fertilisation for one species, each fading in by 20 and out by
	 * 24 alpha per frame. From fade 3 a frame is drawn at 3, 23 … 243 (13 frames), jumps to 255,
	 * then at 255, 231 … 15 (11 frames) before the next frame starts at 3.
	 */
	public void animation(String type) {
		float posxfec = 0;
		// posxfec is the column centre where the hit launcher is drawn; an unknown type leaves it
		// at 0.
		if (type == "tortue") {
			posxfec = 117 *(displayWidth / 600.0f);
		}
		if (type == "carpe") {
			posxfec = 294 *(displayWidth / 600.0f);
		}
		if (type == "humain") {
			posxfec = 469 *(displayWidth / 600.0f);
		}


		if (nbimage < 5) {
			image(fond_cadre, displayWidth/600.0f*47, displayHeight/976.0f*106,fond_cadre.width*(displayWidth/600.0f),fond_cadre.height*(displayHeight/976.0f));
			int fademax = 255;

			//texte
			fill(0xff05324b);
			textAlign(CENTER, CENTER);
			textFont(fontextmid, 35*(displayHeight/976.0f));
			if (type == "tortue" || type == "carpe") {
				text("F\u00e9condation de l'ovule de " + type, largeur/2, 150*(displayHeight/976.0f));
			} else {
				text("F\u00e9condation de l'ovule d'" + type, largeur/2, 150*(displayHeight/976.0f));
			}

			textAlign(CENTER, BASELINE);

			// The frame file is reloaded on every call, for example act1/anim_carpe3.png for carpe
			// frame 3.
			animation = loadImage("act1/anim_" + type + nbimage + ".png");


			if (nbimage == 4) {
				// Raising the ceiling keeps the last frame on screen for 40 fade-in steps (3 to
				// 783) instead of 13.
				fademax = 800;
			}


			if ((fade < fademax) && (fadeoff == 0)) {
				tint(255, fade);
				imageMode(CENTER);
				image(animation, largeur/2, hauteur/2 -80*(displayHeight/976.0f),animation.width*(displayWidth/600.0f),animation.height*(displayHeight/976.0f));
				image(touche_canon,posxfec, 787 * (displayHeight / 976.0f), touche_canon.width * (displayWidth / 600.0f), touche_canon.height *(displayHeight / 976.0f));
				imageMode(CORNER);
				fade = fade + 20;  
				noTint();
			}
			// Switches to fade-out at alpha 255 in the same call, so the next block already draws
			// the first fade-out step.
			if ((fade > fademax) && (fadeoff == 0)) {
				fadeoff = 1;
				fade = 255;
			}
			if ((fade > 3) && (fadeoff == 1)) {
				tint(255, fade);
				imageMode(CENTER);
				image(animation, largeur/2, hauteur/2 -80*(displayHeight/976.0f),animation.width*(displayWidth/600.0f),animation.height*(displayHeight/976.0f));
				image(touche_canon,posxfec, 787 * (displayHeight / 976.0f), touche_canon.width * (displayWidth / 600.0f), touche_canon.height *(displayHeight / 976.0f));
				imageMode(CORNER);
				fade = fade - 24; 
				noTint();
			}
			// Falling below 3 (15 − 24 = −9) ends the frame; fade restarts at 3, not 0.
			if ((fade < 3) && (fadeoff == 1)) {
				fadeoff = 0;
				fade = 3;
				nbimage = nbimage + 1;
			}
		} else {
			// releasemem resets the ovules and picks the next target before go, run and gagne go
			// back to 0, so the next activite1 frame resumes aiming.
			releasemem();
			//reset if gagne is equal 1
			nbimage = 1;
			go = 0;
			run = 0;
			gagne = 0; 
		}
	}

	/**
	 * Moves each active ovule by xspeed and yspeed along its direction and flips the direction
	 * when it crosses an edge; inactive ovules are parked at -100,-100. Loops until running
	 * becomes false, so it never returns while a game is on.
	 */
	public void ovule_calc() {
		while (running) {
			if (tortue_actif) {
				xpos_tortue = xpos_tortue + ( xspeed * xdirection_tortue);
				ypos_tortue = ypos_tortue + ( yspeed * ydirection_tortue);

				//collisions avec les bords du canvas !
				if (xpos_tortue > largeur - size/2  || xpos_tortue < 0-size/2) 
				{
					xdirection_tortue *= -1;
				}
				// The floor is the scaled 610 minus limite_basse and the ceiling 6, so on a
				// 976-high screen y bounces between 6 and 360.
				if (ypos_tortue > ((displayHeight/976.0f)*610) - limite_basse  || ypos_tortue < 0+6) 
				{
					ydirection_tortue *= -1;
				}

			} else {
				xpos_tortue = -100;
				ypos_tortue = -100;
			}

			if (carpe_actif) {
				xpos_carpe = xpos_carpe + ( xspeed * xdirection_carpe);
				ypos_carpe = ypos_carpe + ( yspeed * ydirection_carpe);

				//collisions avec les bords du canvas !
				if (xpos_carpe > largeur - size/2  || xpos_carpe < 0-size/2) 
				{
					xdirection_carpe *= -1;
				}
				if (ypos_carpe > ((displayHeight/976.0f)*610) - limite_basse  || ypos_carpe < 0+6) 
				{
					ydirection_carpe *= -1;
				}
			} else {
				xpos_carpe = -100;
				ypos_carpe = -100;
			}

			if (humain_actif) {
				// The human ovule uses its own limits: left edge -67 and top -size/2, instead of
				// -80 and 6.
				xpos_humain = xpos_humain + ( xspeed * xdirection_humain);
				ypos_humain = ypos_humain + ( yspeed * ydirection_humain);

				//collisions avec les bords du canvas !
				if (xpos_humain > largeur - size/2  || xpos_humain < 0-67) 
				{
					xdirection_humain *= -1;
				}
				if (ypos_humain > ((displayHeight/976.0f)*610) - limite_basse  || ypos_humain < 0-size/2) 
				{
					ydirection_humain *= -1;
				}
			} else {
				xpos_humain = -100;
				ypos_humain = -100;
			}

			// At xspeed 1.8 this 15 ms pause moves an ovule about 120 pixels per second on x;
			// collision zeroes both speeds to freeze every ovule.
			delay(15);
		}
	}

	//////////////////SPERMATOZOIDE/////////////////////////////////////////
	public void calcWave() {

		// Setting running also keeps ovule_calc looping; this loop updates the wave every 20 ms
		// until running is set false.
		running = true;
		while (running) {
			// Increment theta (try different values for 'angular velocity' here
			theta += 0.2f;
			delay(20);

			// For every x value, calculate a y value with sine function
			float x = theta;
			// Walks from the head point (21) back toward the tail, lowering the angle by dx per
			// point so the wave appears to travel along the tail. The swing is amplitude minus the
			// index: with amplitude 30 it is 28 at point 2 and 9 at the head; with amplitude 2 it
			// goes negative past point 2, which mirrors the wave.
			for (int i = yvalues.length-1; i > 0; i--) {
				yvalues[i] = - ( sin(x) * (amplitude -i));
				x -= dx;
			}
		}
	}

	/**
	 * cible: 1 tortue, 2 carpe, 3 humain. The chosen ovule is the target, and the other two count
	 * as wrong ovules.
	 */
	public void collision(int cible) {
		if (run > 0) {
			//variables
			float xpos_type = 0,ypos_type = 0,xpos_err = 0,ypos_err = 0,xpos_err1 = 0, ypos_err1 = 0;

			//calculate position woth totation variables
			int poscolx = round(yvalues[yvalues.length-1] * yvalues.length/((yvalues.length-1)*5) + spermx);
			float poscoly = (-run - (yvalues.length * xspacing) - round(spermy)) *(displayHeight/976.0f) + hauteur;

			// Fill takes the screen colour read under the test point.
			fill(get(poscolx, (int) poscoly - 24));

			//condition for coosing parameters of ovule targeted
			switch (cible) {
			case 1:  //tortue
				xpos_type = xpos_tortue;
				ypos_type = ypos_tortue;
				xpos_err = xpos_humain;
				ypos_err = ypos_humain;
				xpos_err1 = xpos_carpe;
				ypos_err1 = ypos_carpe;      
				break;
			case 2:  //carpe
				xpos_type = xpos_carpe;
				ypos_type = ypos_carpe;
				xpos_err = xpos_humain;
				ypos_err = ypos_humain;
				xpos_err1 = xpos_tortue;
				ypos_err1 = ypos_tortue; 
				break;
			case 3:  //humain
				xpos_type = xpos_humain;
				ypos_type = ypos_humain;
				xpos_err = xpos_carpe;
				ypos_err = ypos_carpe;
				xpos_err1 = xpos_tortue;
				ypos_err1 = ypos_tortue;
				break;      
			}

			//condition de distance between targeted ovule and sperm at each draw
			if (dist(poscolx, poscoly - 24, xpos_type+80, ypos_type+80) < 80) {
				noStroke();

				gagne = 1;
				switch (cible) {
				case 1:  //tortue
					tortue_actif = false;
					break;
				case 2:  //carpe
					carpe_actif = false;
					break;
				case 3:  //humain
					humain_actif = false;
					break;
				}

				// Frame images for the animation screen are loaded here, on the hit frame.
				fond_cadre = loadImage("act1/cadre_fond_anim.png");
				fond_anim = loadImage("act1/cadre_anim.png");
				image(fond_anim, displayWidth/600.0f*47, displayHeight/976.0f*106,fond_anim.width*(displayWidth/600.0f),fond_anim.height*(displayHeight/976.0f));
			}

			//condition for if the ovule is running and not targeted ovule
			if (dist(poscolx, poscoly-24, xpos_err+80, ypos_err+80) < 80 || dist(poscolx, poscoly-24, xpos_err1+80, ypos_err1+80) < 80) {                   //repulsion
				// time2 is taken only on the first overlapping frame, so the 3-second message
				// counts from first contact.
				if (lancetime == 0) {
					time2 = millis();
					lancetime = 1;
					print(lancetime);
				}
				xspeed = 0;
				yspeed = 0;
				vitesse_sperme = 0;
				// After 3 s afficheperdu sets run to 0, which also stops this test from running,
				// and restores the ovule speeds.
				afficheperdu(3000);
			}
		}
	}

	/**
	 * Returns the hold length in milliseconds on the first frame after a release longer than 200
	 * ms, and 0 on every other frame. While the finger is down it redraws the force bar and sets
	 * rndspeed and amplitude from the hold length.
	 */
	public int force() {

		//variable
		int diffforce = 0;

		//condition if sperm is touch for calculate the strong of spermatozoid
		if (TOUCH) {  
			lancetime = 0;
			debutforce = millis();
			// map does not clamp, so holds past 5000 ms push the cursor beyond the bar, where
			// barre2force stops it at the right end.
			int xline = (int) map(debutforce - finforce, 200, 5000, 100 *(displayWidth / 600.0f), largeur -100 *(displayWidth / 600.0f));

			int pourcent = (int) map(debutforce - finforce, 200, 5000, 0, 100);

			// Holding 2600 ms gives pourcent (2600 − 200)/4800 × 100 = 50, rndspeed 1 + 0.5 × 14 =
			// 8 and amplitude 16.
			rndspeed = map(pourcent, 0, 100, 1, 15);

			if (rndspeed > 20) {
				rndspeed = 20;
			} 

			amplitude = round(rndspeed)*2;

			// Red grows and green falls with the hold length; at 2500 ms both channels are given
			// 256.
			int coul = color((int) map(debutforce - finforce, 0, 5000, 0, 512), (int) map(debutforce - finforce, 0, 5000, 512, 0), 0);
			// Holds under 200 ms map below zero and show as 0 % with the cursor at x 0.
			if (pourcent < 0) {
				pourcent = 0;
				xline = 0;
			}
			barre2force(coul, xline, pourcent);
		}

		//condition if sperm is not touch for put run
		if (!TOUCH) {             

			// True only on the first frame after a release, because finforce is refreshed below on
			// every untouched frame.
			if (debutforce - finforce > 0) {
				diffforce = debutforce - finforce; 
				if (diffforce > 200) {
					go = 1;
					// For a 2600 ms hold, vitesse_sperme = 5 + 2600/5000 × 61 ≈ 36 design pixels
					// per frame.
					vitesse_sperme = (int) map(diffforce, 0, 5000, 5, 66);
				} else {
					diffforce = 0;
					run = 0;
					vitesse_sperme = 0;
				}
			}

			finforce = millis();
		}

		return diffforce;
	}

	/**
	 * Draws the sperm as a chain of line segments following yvalues, plus the head and species
	 * images. It calls force every frame, advances run while go is 1 and ends a flight that leaves
	 * the top of the screen.
	 */
	public void spermatozoid() {

		noStroke();
		fill(255);

		int ejct = force();

		if(ejct > 0){
		}


		if (go == 1) {
			run = run + vitesse_sperme;
		}

		fading = 0;

		// Exact float equality with the three column values; any other spermx takes the else
		// branch, which draws the shape without a flight check.
		if ((go == 1) && ((spermx == 118*(displayWidth/600.0f)) || (spermx == 294*(displayWidth/600.0f)) || (spermx == 470*(displayWidth/600.0f)))) {

			for (int x = yvalues.length-2; x>1; x--) {

				strokeWeight(5);

				stroke(161, 141, 186);
				fill(161, 141, 186);

				// Screen y of tail point x: point 21 is 7 design pixels below the head and point 2
				// is 140 below it.
				float limite_sperme = ((((yvalues.length- x)*xspacing) -run-((yvalues.length)*xspacing)-spermy)*(displayHeight/976.0f) + hauteur);

				//condition limite canvas en bas
				if (limite_sperme < 30) {
					// A point above y 30 means the sperm left the top: the first such frame starts
					// time, 'Loupé !' shows while timer still returns true (3 s), then the shot
					// resets to run 0, amplitude 2 and go 0.
					if (lancetime == 0) {
						lancetime = 1;
						time = millis();
					}
					imageMode(CENTER);  
					if (timer(3000)) {
						image(erreur, largeur/2, hauteur/2-150, erreur.width*(displayWidth/600.0f),erreur.height*(displayHeight/976.0f));

						fill(255);
						textAlign(CENTER, CENTER);
						textFont(fontextmax, 60 * (displayHeight/976.0f));
						text("Loup\u00e9 !", largeur/2, hauteur/2 -150);
						textAlign(0, BASELINE);
					}else{
						imageMode(CORNER); 
						run = 0;
						amplitude = 2;
						go = 0;
					}
				}



				//conditionn de passage spermatozoid
				//condition limite canvas en haut et en bas
				if ((limite_sperme > 86 && limite_sperme < 649) || limite_sperme > 690) {



					// Only points in screen y bands 86–649 or below 690 are drawn during a flight.
					if (x < (yvalues.length-1)) {
						// Points 15 to 17 get an ellipse of size x by 1.2x to thicken the tail;
						// elsewhere the stroke weight equals the index, so segments widen from 2
						// at the tail end to 20 near the head.
						if (x < (yvalues.length-4) && x > (yvalues.length-8)) {
							//queue eclat de volume 
							strokeWeight(5);
							// The sideways offset is yvalues[x] × 22/(5x): factor 2.2 at point 2
							// and 0.22 at point 20, so the tail end swings widest.
							ellipse(((yvalues[x]*yvalues.length/(x*5))+spermx), (( ((yvalues.length- x)*xspacing) -run-spermy-((yvalues.length)*xspacing) )*(displayHeight/976.0f) + hauteur), x, x*1.2f);
						}else{
							strokeWeight(x);
						}

						//spermatozoid ligne
						line((yvalues[ x +1]*yvalues.length/((x +1)*5) ) +spermx, ((((yvalues.length- x -1)*xspacing) -run-spermy-((yvalues.length)*xspacing))*(displayHeight/976.0f) + hauteur), ( (yvalues[x]*yvalues.length/(x*5) ) + spermx), (( ((yvalues.length- x)*xspacing) -run-spermy-((yvalues.length)*xspacing) )*(displayHeight/976.0f) + hauteur));

						strokeWeight(5);
					}
				}

				imageMode(CENTER);  

				//tete
				image(sperm_tete, (yvalues[yvalues.length-1]*yvalues.length/((yvalues.length-1)*5) ) + spermx, (-run -spermy -(yvalues.length*xspacing)) *(displayHeight/976.0f) + hauteur);
				//spermatozoid pixels
				image(sperme, (yvalues[yvalues.length - 1] * yvalues.length/((yvalues.length-1)*5) ) + spermx, (-run -spermy -(yvalues.length * xspacing) -10) *(displayHeight/976.0f) + hauteur);                          //draw sperme

				imageMode(CORNER); 
			}
		} else {        

			// Before launch the same shape is drawn at its current run offset with no screen bands
			// and no top-exit check.
			for (int x = yvalues.length-2; x>1; x--) {          

				stroke(161, 141, 186);
				fill(161, 141, 186);
				strokeWeight(5);

				//limite 
				if (x < (yvalues.length-1)) {
					if (x < (yvalues.length-4) && x > (yvalues.length-8)) {
						strokeWeight(5);
						//queue eclat de volume 
						ellipse(((yvalues[x]*yvalues.length/(x*5))+spermx), (( ((yvalues.length- x)*xspacing) -run-spermy-((yvalues.length)*xspacing) )*(displayHeight/976.0f) + hauteur), x, x*1.2f);
					}else{
						strokeWeight(x);
					}
					//spermatozoid ligne
					line((yvalues[ x +1]*yvalues.length/((x +1)*5) ) +spermx, ((((yvalues.length- x -1)*xspacing) -run-spermy-((yvalues.length)*xspacing))*(displayHeight/976.0f) + hauteur), ( (yvalues[x]*yvalues.length/(x*5) ) + spermx), (( ((yvalues.length- x)*xspacing) -run-spermy-((yvalues.length)*xspacing) )*(displayHeight/976.0f) + hauteur));

					strokeWeight(5);
				}

				imageMode(CENTER);  
				pushMatrix();

				sperme.loadPixels();

				strokeWeight(5);

				//tete
				image(sperm_tete, (yvalues[yvalues.length-1]*yvalues.length/((yvalues.length-1)*5) + spermx), (-run -spermy -(yvalues.length*xspacing)) *(displayHeight/976.0f) + hauteur);

				//spermatozoid pixels
				image(sperme, (yvalues[yvalues.length -1] * yvalues.length/((yvalues.length -1)*5) ) + spermx, (-run -spermy -(yvalues.length * xspacing) -10) *(displayHeight/976.0f) + hauteur);                          //draw sperme

				sperme.updatePixels();
				imageMode(CORNER);  

				popMatrix();
			}
		}
	}

	//fermer les image une voix le tour fini
	public void gagnemem() {
		//setup variable tortue, carpe, hunain

		ovule_tortue = loadImage("act1/pixel.png");	//tortue 
		// Every act1 image used for ovules, sperm and foreground is replaced by act1/pixel.png,
		// and spermx goes back to the tortue column.
		ovule_carpe = loadImage("act1/pixel.png");	  // carpe
		ovule_humain = loadImage("act1/pixel.png");	  // humain
		sperme = loadImage("act1/pixel.png");
		spermx = 118*(displayWidth/600.0f);
		sperm_tete = loadImage("act1/pixel.png");

		fond_bas = loadImage("act1/pixel.png");
	}

	//free memory from another type
	public void releasemem() {                                                                                    //reset de toute les variables sauf tortue carpe et humain en vivant
		//setup variable tortue, carpe, hunain
		xpos_humain = 150;
		// Ovule start corners in unscaled pixels for the next shot.
		ypos_humain = 159;
		xpos_carpe = 12;
		ypos_carpe = 59;
		xpos_tortue = 120;
		ypos_tortue = 90;    

		// The next target is decided by these checks in order, the last match winning: tortue done
		// gives carpe, carpe done gives humain, humain done with tortue still active gives tortue;
		// so tortue and carpe done ends on humain.
		if (tortue_actif == false) {
			spermx = 294*(displayWidth/600.0f);
			sperme = loadImage("act1/sperm_carpe.png");
			cible = 2;
			type = "carpe";
		}
		if (carpe_actif == false) {
			spermx = 470*(displayWidth/600.0f);
			sperme = loadImage("act1/sperm_humain.png");
			cible = 3;
			type = "humain";
		}
		if (humain_actif == false && tortue_actif) {
			spermx = 118*(displayWidth/600.0f);
			sperme = loadImage("act1/sperm_tortue.png");
			cible = 1;
			type = "tortue";
		}    

		if (tortue_actif == false) {
			spermx = 294*(displayWidth/600.0f);
			sperme = loadImage("act1/sperm_carpe.png");
			cible = 2;
			type = "carpe";
		}
		if (carpe_actif == false) {
			spermx = 470*(displayWidth/600.0f);
			sperme = loadImage("act1/sperm_humain.png");
			cible = 3;
			type = "humain";
		}
		if (humain_actif == false && tortue_actif) {
			spermx = 118*(displayWidth/600.0f);
			sperme = loadImage("act1/sperm_tortue.png");
			cible = 1;
			type = "tortue";
		}    

		// Wave and movement values go back to their defaults; yvalues is not reallocated, so it
		// keeps the 22 points sized in setup.
		xspacing = 7; // How far apart should each horizontal location be spaced
		w = 90;       // Width of entire wave
		theta = 10;   // Start angle
		amplitude = 30.0f;  // Height of wave
		period = 100.0f;  // How many pixels before the wave repeats
		go = 0;
		run = 0;
		rndspeed = 10;
		// force overwrites this speed on the next release longer than 200 ms.
		vitesse_sperme = 26;
		spermy = 90;

		// touchOvljacks variables                                                                                   
		size = 160;
		xdirection_carpe = 1;
		ydirection_carpe = -1;
		xdirection_tortue = -1;
		ydirection_tortue = -1;
		xdirection_humain = 1;
		ydirection_humain = 1;
		// Set here to 250 without the height scale that setup applies.
		limite_basse = 250;

		//askgame variable
		nbimage = 1; 
		fadeoff = 0;
	}

	/**
	 * Runs the card-matching game in four rows. Even states load a row's images and reset card
	 * positions, odd states call jeu and place each frame until place reports all three cards
	 * correct; the error check after the switch runs in every state.
	 */
	public void activite2() {

		switch(progression) {
		case 0:
			//initialisation

			xpos_carte_carpe = largeur*2/4.0f;
			xpos_carte_humain = 3*largeur/4.0f;
			xpos_carte_tortue = 1*largeur/4.0f;
			ypos_carte_tortue = (displayHeight/976.0f)*160;
			ypos_carte_humain = (displayHeight/976.0f)*160;
			ypos_carte_carpe = (displayHeight/976.0f)*160;
			//image du chromosome level 1
			fond_bas = loadImage("act2/05_act2_bg_1screen.png");
			ovuleOK_tortue = loadImage("act2/05_act2_P1_tortue.png");
			ovuleOK_humain = loadImage("act2/05_act2_P1_humain.png");
			ovuleOK_carpe = loadImage("act2/05_act2_P1_carpe.png");
			progression = 1;
			break;
		case 1:
			//activite lvl 1
			jeu();
			// place returns how many cards sit on their own column; 3 moves to row 2.
			if (place(phase, focus) == 3) {
				gagnetot = 0;
				phase = 2; 
				progression = 2;
			}
			break;
		case 2:
			fond_bas = loadImage("act2/05_act2_bg_phase2.png");
			ovuleOK_tortue = loadImage("act2/05_act2_P2_tortue.png");
			ovuleOK_humain = loadImage("act2/05_act2_P2_humain.png");
			ovuleOK_carpe = loadImage("act2/05_act2_P2_carpe.png");
			// Drawn in CENTER mode left by jeu, so the background is centred on the screen.
			image(fond_bas, largeur/2, hauteur/2, largeur,hauteur);
			focus = 0;
			progression = 3;
			break;
		case 3:
			// Row 2 cards are reset here once, on the first frame of this state, since state 2
			// does not reset them.
			if (delayphase == 0) {
				xpos_carte_carpe = largeur*2/4.0f;
				xpos_carte_humain = 3*largeur/4.0f;
				xpos_carte_tortue = 1*largeur/4.0f;
				ypos_carte_tortue = (displayHeight/976.0f)*160;
				ypos_carte_humain = (displayHeight/976.0f)*160;
				ypos_carte_carpe = (displayHeight/976.0f)*160;

				delayphase = 1;
			}    
			jeu();

			if (place(phase, focus) == 3) {
				phase = 3;
				progression = 4;
			}
			break;
		case 4:
			//  loadpicture phase 3
			xpos_carte_carpe = largeur*2/4.0f;
			xpos_carte_humain = 3*largeur/4.0f;
			xpos_carte_tortue = 1*largeur/4.0f;
			ypos_carte_tortue = (displayHeight/976.0f)*160;
			ypos_carte_humain = (displayHeight/976.0f)*160;
			ypos_carte_carpe = (displayHeight/976.0f)*160;
			fond_bas = loadImage("act2/05_act2_bg_phase3.png");
			ovuleOK_tortue = loadImage("act2/05_act2_P3_tortue.png");
			ovuleOK_humain = loadImage("act2/05_act2_P3_humain.png");
			ovuleOK_carpe = loadImage("act2/05_act2_P3_carpe.png");
			focus = 0;
			progression = 5;
			break;
		case 5:
			jeu();
			if (place(phase, focus) == 3) {
				phase = 4;
				progression = 6;
			}


			break;
		case 6:
			//  loadpicture phase 4
			xpos_carte_carpe = largeur*2/4.0f;
			xpos_carte_humain = 3*largeur/4.0f;
			xpos_carte_tortue = 1*largeur/4.0f;
			ypos_carte_tortue = (displayHeight/976.0f)*160;
			ypos_carte_humain = (displayHeight/976.0f)*160;
			ypos_carte_carpe = (displayHeight/976.0f)*160;

			fond_bas = loadImage("act2/05_act2_bg_phase4.png");
			ovuleOK_tortue = loadImage("act2/05_act2_P4_tortue.png");
			ovuleOK_humain = loadImage("act2/05_act2_P4_humain.png");
			ovuleOK_carpe = loadImage("act2/05_act2_P4_carpe.png");
			focus = 0;
			progression = 7;
			break;
		case 7:
			jeu();
			if (place(phase, focus) == 3) {
				progression = 8;
			}
			break;
		case 8:
			// The activite1 flags are reset on every frame here and progression stays 8, so jeu no
			// longer runs.
			time = millis();
			fin_partie = 0;
			gagne = 0;
			tortue_actif = true;
			carpe_actif = true;
			humain_actif = true;
			imageMode(CORNER);
			run = 1;
			amplitude = 2;
			go = 0;    
			numactivite = 0;
			break;

		}

		// message returns 1 during the 3 s after place sets on, which is the same frame the last
		// card lands wrong, so wrong cards go straight back while the error shows.
		if (message(3000) == 1) {
			focus = 0;

			//remet en place si faux
			if (gagne_tortue == 0) {
				xpos_carte_tortue =1*largeur/4.0f;
				ypos_carte_tortue = (displayHeight/976.0f)*160;
				// Moving the pointer onto the rest spot keeps place from snapping the card back,
				// since the rest row at y 160 is over 100 pixels from any target row (381 at
				// least); with several wrong cards the last assignment, humain, wins.
				mouseX = (int) xpos_carte_tortue;
				mouseY = (int) ypos_carte_tortue;
			}

			if (gagne_carpe == 0) {
				xpos_carte_carpe =largeur*2/4.0f;
				ypos_carte_carpe = (displayHeight/976.0f)*160;
				mouseX = (int) xpos_carte_carpe;
				mouseY = (int) ypos_carte_carpe;
			}

			if (gagne_humain == 0) {
				xpos_carte_humain =3*largeur/4.0f;
				ypos_carte_humain = (displayHeight/976.0f)*160; 
				mouseX = (int) xpos_carte_humain;
				mouseY = (int) ypos_carte_humain;
			}
		}
	}

	/**
	 * Snaps the focused card to a target column of the given row when the pointer is within 100
	 * pixels of it, then counts cards whose x equals their own target x, which only a snap assigns
	 * exactly. When all three cards share the row but fewer than 3 are right, it sets on to start
	 * the error message.
	 */
	public int place(int phase, int focus) {

		// Target columns are carpe 148, tortue 325 and humain 500 on the 600-wide grid; the row is
		// set by phase below.
		float targetx_carpe = 148* (displayWidth/600.0f);
		float targetx_tortue = 325* (displayWidth/600.0f);
		float targetx_humain = 500* (displayWidth/600.0f);
		float targety = 381 * (displayHeight/976.0f);

		gagne_tortue = 0;
		gagne_carpe = 0;
		gagne_humain = 0;
		switch(phase) {

		case 1:
			targety = 381 * (displayHeight/976.0f);    
			break;
		case 2:
			targety = 547 * (displayHeight/976.0f);
			break;
		case 3:
			targety = 714 * (displayHeight/976.0f);
			break;  
		case 4:
			targety = 869 * (displayHeight/976.0f);
			break;
		}

		// The checks run tortue, humain, then carpe column, so when two targets are within 100
		// pixels the later one keeps the card.
		if (dist(mouseX, mouseY, targetx_tortue, targety) < 100) {
			switch(focus) {
			case 1:
				xpos_carte_tortue = targetx_tortue;
				ypos_carte_tortue = targety;
				break;
			case 2:
				xpos_carte_humain = targetx_tortue;
				ypos_carte_humain = targety;
				break;
			case 3:
				xpos_carte_carpe = targetx_tortue;
				ypos_carte_carpe = targety;
				break;
			}
		}


		if (dist(mouseX, mouseY, targetx_humain, targety) < 100) {  
			switch(focus) {
			case 1:
				xpos_carte_tortue = targetx_humain;
				ypos_carte_tortue = targety;
				break;
			case 2:
				xpos_carte_humain = targetx_humain;
				ypos_carte_humain = targety;
				break;
			case 3:
				xpos_carte_carpe = targetx_humain;
				ypos_carte_carpe = targety;
				break;
			}
		}

		if (dist(mouseX, mouseY, targetx_carpe, targety) < 100) {  
			switch(focus) {
			case 1:
				xpos_carte_tortue = targetx_carpe;
				ypos_carte_tortue = targety;
				break;
			case 2:
				xpos_carte_humain = targetx_carpe;
				ypos_carte_humain = targety;
				break;
			case 3:
				xpos_carte_carpe = targetx_carpe;
				ypos_carte_carpe = targety;
				break;
			}
		}

		if (xpos_carte_carpe == targetx_carpe) {
			gagne_carpe = 1;
		}

		if (xpos_carte_humain == targetx_humain) {
			gagne_humain = 1;
		}

		if (xpos_carte_tortue == targetx_tortue) {
			gagne_tortue = 1;
		}

		println("tortue : "+gagne_tortue);
		println("humain : "+gagne_humain);
		println("carpe  : "+gagne_carpe);
		println("phase : "+phase);

		// This local gagne hides the field of the same name; the field is not changed here.
		int gagne = gagne_humain+gagne_tortue+gagne_carpe;
		gagnetot = gagne;  

		//reviens a la position de repos
		if (ypos_carte_tortue == targety && ypos_carte_humain == targety && ypos_carte_carpe == targety && gagne < 3) {
			//perdu

			on =millis(); 
			// Resetting onbravo lets messagebravo count its frames again.
			onbravo = 0;

			if (gagne_carpe == 1) {
			} 
		}
		//gagne
		if (ypos_carte_tortue == targety && ypos_carte_humain == targety && ypos_carte_carpe == targety && gagne == 3) { 
			println("gagn\u00e9 !");
		}

		return gagne;
	}

	/**
	 * Draws the row background and the three cards, choosing which card to drag from the touch
	 * point. A card is picked only when the touch is within half its image width (scaled) of it
	 * and farther from the other two, so overlapping cards pick none; the focused card is drawn
	 * last, over the others tinted grey, and then follows the pointer.
	 */
	public void jeu() {

		imageMode(CENTER);
		image(fond_bas, largeur/2, hauteur/2, largeur,hauteur);

		if (TOUCH && dist(mouseX, mouseY, xpos_carte_tortue, ypos_carte_tortue) < (ovuleOK_tortue.width/2)*(displayWidth/600.0f) && dist(mouseX, mouseY, xpos_carte_humain, ypos_carte_humain) > (ovuleOK_humain.width/2)*(displayWidth/600.0f)  && dist(mouseX, mouseY, xpos_carte_carpe, ypos_carte_carpe) > (ovuleOK_carpe.width/2)*(displayWidth/600.0f)) {
			focus = 1;
		}
		if (TOUCH && dist(mouseX, mouseY, xpos_carte_humain, ypos_carte_humain) < (ovuleOK_humain.width/2)*(displayWidth/600.0f) && dist(mouseX, mouseY, xpos_carte_tortue, ypos_carte_tortue) > (ovuleOK_tortue.width/2)*(displayWidth/600.0f)  && dist(mouseX, mouseY, xpos_carte_carpe, ypos_carte_carpe) > (ovuleOK_carpe.width/2)*(displayWidth/600.0f)) {
			focus = 2;
		}
		if (TOUCH && dist(mouseX, mouseY, xpos_carte_carpe, ypos_carte_carpe) < (ovuleOK_carpe.width/2)*(displayWidth/600.0f) && dist(mouseX, mouseY, xpos_carte_tortue, ypos_carte_tortue) > (ovuleOK_tortue.width/2)*(displayWidth/600.0f)  && dist(mouseX, mouseY, xpos_carte_humain, ypos_carte_humain) > (ovuleOK_humain.width/2)*(displayWidth/600.0f)) {
			focus = 3;
		}

		switch(focus) {

		case 0:
		image(ovuleOK_carpe, xpos_carte_carpe, ypos_carte_carpe, 141*(displayWidth/600.0f), 147*(displayHeight/976.0f));
		image(ovuleOK_humain, xpos_carte_humain, ypos_carte_humain, 141*(displayWidth/600.0f), 147*(displayHeight/976.0f));
		image(ovuleOK_tortue, xpos_carte_tortue, ypos_carte_tortue, 141*(displayWidth/600.0f), 147*(displayHeight/976.0f));
		break;
		case 1:
			//tortue
			tint(120);
			image(ovuleOK_carpe, xpos_carte_carpe, ypos_carte_carpe, 141*(displayWidth/600.0f), 147*(displayHeight/976.0f));
			image(ovuleOK_humain, xpos_carte_humain, ypos_carte_humain, 141*(displayWidth/600.0f), 147*(displayHeight/976.0f)); 
			noTint(); // Turn off tint
			image(ovuleOK_tortue, xpos_carte_tortue, ypos_carte_tortue, 141*(displayWidth/600.0f), 147*(displayHeight/976.0f));
			// The new position is taken after drawing, so the card shows last frame's spot, which
			// place may have snapped to a target.
			xpos_carte_tortue = mouseX;
			ypos_carte_tortue = mouseY;
			break;
		case 2:
			//humain

			tint(120);
			image(ovuleOK_tortue, xpos_carte_tortue, ypos_carte_tortue, 141*(displayWidth/600.0f), 147*(displayHeight/976.0f));
			image(ovuleOK_carpe, xpos_carte_carpe, ypos_carte_carpe, 141*(displayWidth/600.0f), 147*(displayHeight/976.0f));
			noTint(); // Turn off tint
			image(ovuleOK_humain, xpos_carte_humain, ypos_carte_humain, 141*(displayWidth/600.0f), 147*(displayHeight/976.0f));
			xpos_carte_humain = mouseX;
			ypos_carte_humain = mouseY;
			break;
		case 3:
			//carpe

			tint(120);
			image(ovuleOK_humain, xpos_carte_humain, ypos_carte_humain, 141*(displayWidth/600.0f), 147*(displayHeight/976.0f));
			image(ovuleOK_tortue, xpos_carte_tortue, ypos_carte_tortue, 141*(displayWidth/600.0f), 147*(displayHeight/976.0f));
			noTint(); // Turn off tint
			image(ovuleOK_carpe, xpos_carte_carpe, ypos_carte_carpe, 141*(displayWidth/600.0f), 147*(displayHeight/976.0f));
			xpos_carte_carpe = mouseX;
			ypos_carte_carpe = mouseY;

			break;
		}


		if (gagne < 3) {
		}


	}

	//gestion des cartes selecteur
	public void cartes(int coul1, int coul2, int coul3, int mode, int types) {


		// Mode 1 draws the three coloured species cards with their labels; mode 2 overdraws the
		// card chosen by types (1 tortue, 2 carpe, 3 humain) with its egg image.
		switch(mode) {

		case 1:      

			fill(coul1);
			noStroke();
			rect(33*(displayWidth/600.0f),698 *(displayHeight/976.0f), 169*(displayWidth/600.0f), 180*(displayHeight/976.0f));
			fill(coul2);
			noStroke();
			rect(207*(displayWidth/600.0f), 698 *(displayHeight/976.0f), 169*(displayWidth/600.0f), 180*(displayHeight/976.0f));
			fill(coul3);
			noStroke();
			rect(383*(displayWidth/600.0f), 698 *(displayHeight/976.0f), 169*(displayWidth/600.0f), 180*(displayHeight/976.0f));

			fill(0xff05324b);                                                                             // texte cartes
			textFont(fontext,20 * (displayHeight/976.0f));
			text("spermatozo\u00efde de",45*(displayWidth/600.0f),858 *(displayHeight/976.0f));
			text("spermatozo\u00efde de",219*(displayWidth/600.0f),858 *(displayHeight/976.0f));
			text("spermatozo\u00efde d'",395*(displayWidth/600.0f),858 *(displayHeight/976.0f));                                                        

			textFont(fontextmid,30 * (displayHeight/976.0f));
			text("tortue",142*(displayWidth/600.0f),858 *(displayHeight/976.0f)); 
			text("carpe",316*(displayWidth/600.0f),858 *(displayHeight/976.0f));
			text("humain",489*(displayWidth/600.0f),858 *(displayHeight/976.0f));                                                           

			break;


		case 2:

			switch(types) {
			case 1:

				fill(coul1);
				noStroke();
				rect(33*(displayWidth/600.0f),698 *(displayHeight/976.0f), 169*(displayWidth/600.0f), 180*(displayHeight/976.0f));

				textAlign(CENTER,CENTER);
				fill(0xff05324b);
				textFont(fontext, 25 * (displayHeight/976.0f));            
				text("Cellule-oeuf de Tortue",118 * (displayWidth/600.0f),hauteur - 260*(displayHeight/976.0f));

				imageMode(CENTER);
				image(ovuleOK_tortue,displayWidth/600.0f*118,displayHeight/976.0f*800,140*(displayWidth/600.0f),140*(displayHeight/976.0f));

				image(tcheck,118 * (displayWidth/600.0f),883 *(displayHeight/976.0f));

				imageMode(CORNER);

				break;
			case 2:

				fill(coul2);
				noStroke();
				rect(207*(displayWidth/600.0f), 698 *(displayHeight/976.0f), 169*(displayWidth/600.0f), 180*(displayHeight/976.0f));


				fill(0xff05324b);
				textFont(fontext,25 * (displayHeight/976.0f));
				textAlign(CENTER,CENTER);

				text("Cellule-oeuf de Carpe",294 * (displayWidth/600.0f),hauteur - 260*(displayHeight/976.0f));

				imageMode(CENTER);
				image(ovuleOK_carpe,displayWidth/600.0f*294,displayHeight/976.0f*800,140*(displayWidth/600.0f),140*(displayHeight/976.0f));

				imageMode(CORNER);
				break;

			case 3:

				fill(coul3);
				noStroke();
				rect(383*(displayWidth/600.0f), 698 *(displayHeight/976.0f), 169*(displayWidth/600.0f), 180*(displayHeight/976.0f));
				fill(0xff05324b);
				textFont(fontext,25 * (displayHeight/976.0f));
				textAlign(CENTER,CENTER);

				text("Cellule-oeuf d'Humain",470 * (displayWidth/600.0f),hauteur - 260*(displayHeight/976.0f));

				imageMode(CENTER);
				image(ovuleOK_humain,displayWidth/600.0f*470,displayHeight/976.0f*800,140*(displayWidth/600.0f),140*(displayHeight/976.0f));
				imageMode(CORNER);
				break;                          
			}
			break;                    
		}
	}

	// Draws the force bar
	//1 - coul is the color of the right ellipse
	//2 - xline is the position of the moving cursor
	//3 - pourcent is the force in %
	public void barre2force(int coul, float xline, int pourcent) {

		// Draws the force bar between x 100 and the width minus 100 (scaled), with the cursor at
		// xline and pourcent written in the middle; activite1 calls it with xline 1 and 0 % for
		// the idle bar, and force redraws it over that while a finger is down.
		strokeWeight(2);
		stroke(0);
		fill(0);
		textAlign(CENTER,CENTER);
		text("Puissance du Spermatozo\u00efde", largeur/2, hauteur - 440*(displayHeight/976.0f)); 
		//first ellipse red
		fill( 255, 0, 0);
		ellipse(100*(displayWidth/600.0f), hauteur - 400*(displayHeight/976.0f), 40*(displayWidth/600.0f), 40*(displayHeight/976.0f)); 
		//second ellipse color
		fill(coul);
		ellipse(largeur - 100*(displayWidth/600.0f), hauteur - 400*(displayHeight/976.0f), 40*(displayWidth/600.0f), 40*(displayHeight/976.0f));
		//Rectangle vide
		noStroke();
		rect(100*(displayWidth/600.0f), hauteur - 420*(displayHeight/976.0f), largeur - 200*(displayWidth/600.0f), 40*(displayHeight/976.0f));

		//first line

		stroke(0);
		// Compared with the unscaled 100; the idle call with xline 1 gets the left border.
		if (xline <= 100) {
			line(99 *(displayWidth/600.0f), hauteur - 420*(displayHeight/976.0f), 99*(displayWidth/600.0f), hauteur - 380*(displayHeight/976.0f));
		} 
		//second line (upper line)
		line(100*(displayWidth/600.0f), hauteur - 420*(displayHeight/976.0f), largeur - 100*(displayWidth/600.0f), hauteur - 420*(displayHeight/976.0f));
		// third line (lower line)
		line(100*(displayWidth/600.0f), hauteur - 380*(displayHeight/976.0f), largeur - 100*(displayWidth/600.0f), hauteur - 380*(displayHeight/976.0f));
		//clamp the cursor to the end of the bar
		if (xline > largeur - 100*(displayWidth/600.0f)) {
			// Cursors past the right end stop there and the label reads 100 %.
			xline = largeur - 100*(displayWidth/600.0f);
			pourcent = 100;
		}

		//fifth red fill
		noStroke();
		if (xline > 100) {               
			fill( 255, 0, 0);
			rect(100*(displayWidth/600.0f), hauteur - 419*(displayHeight/976.0f), xline -100*(displayWidth/600.0f), 38*(displayHeight/976.0f));
		}
		//sixth moving stroke
		stroke(0);
		line(xline, hauteur - 420*(displayHeight/976.0f), xline, hauteur - 380*(displayHeight/976.0f));
		//pourcent text
		fill(0);
		text(pourcent + " %", largeur/2, hauteur - 400*(displayHeight/976.0f));
		textAlign(0, BASELINE);
		//restaure strokeWeight
		strokeWeight(5); 
	}

	//message alerte success/fail/warning
	public  int  message(int temps) { 

		// Returns 1 while at most temps ms have passed since on, drawing the error box and
		// clearing mousePressed; 2 during the next 200 ms; 0 afterwards. With the initial on of
		// -3000 it returns 2 only while millis() is between 0 and 200.
		int result = 0;

		if (millis() -on <= temps) {                       
			//alert text
			fill(255);
			textFont(fontext, 30 * (displayHeight/976.0f));
			textAlign(CENTER, CENTER);
			image(erreur,largeur/2, hauteur/2,erreur.width*(displayWidth/600.0f),erreur.height*(displayHeight/976.0f));
			text("Erreur !", largeur/2, hauteur/2);



			//reset trigger bouton
			mousePressed = false;

			result = 1;
		} 

		if (millis() - on > temps && millis() - on < (temps+200)) {
			result = 2; 
		}   

		return result;
	}  

	/**
	 * temps counts calls, not milliseconds: bravo is drawn until onbravo, raised by one per call,
	 * reaches temps.
	 */
	public void messagebravo(int temps) {                       //message alerte success/fail/warning  
		if (onbravo < temps) {                         
			tint(255);
			image(bravo,largeur/2, hauteur/2);
			onbravo++;
		}
	}

	/**
	 * Shows the wrong-ovule message for temps ms after time2, then sets run to 0 and restores the
	 * ovule speeds.
	 */
	public void afficheperdu(int temps) {
		if (millis() - time2 <= temps) {
			imageMode(CENTER);  
			image(erreur, largeur/2, hauteur/2-150*(displayHeight/976.0f), erreur.width*(displayWidth/600.0f),erreur.height*(displayHeight/976.0f));
			fill(255);
			textAlign(CENTER, CENTER);
			textFont(fontextmax, 30 * (displayHeight/976.0f));
			text("Rat\u00e9 !", largeur/2, hauteur/2  -165*(displayHeight/976.0f));
			text("mauvais ovule !", largeur/2, hauteur/2  -135*(displayHeight/976.0f));
			textAlign(0, BASELINE);
			imageMode(CORNER);
		} else {
			run = 0;
			xspeed = 1.8f;
			yspeed = 2.3f;
		}
	}

	/**
	 * Returns true until wait ms have passed since time, then returns false once and restarts
	 * time; spermatozoid uses this to show its miss message for 3 s.
	 */
	public boolean timer(int wait) {

		boolean tick = true;

		//repeat for each milliseconde half seconds being break
		if (millis() - time >= wait) {

			if (tick == false) {
				tick = true;
			} else {
				tick = false;
			} 

			time = millis();
		} 

		return tick;
	}
	/**
	 * Sketch size is the whole display.
	 */
	public int sketchWidth() { return displayWidth; }
	public int sketchHeight() { return displayHeight; }
}
