/*
 * Builds the game's shared objects, then starts a repeating tick and shows the game canvas, as a
 * MIDlet. The setup method must run before the control method, because the control method uses the
 * timer and tick task that setup creates.
 */
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Mrsteel240 extends MIDlet
{
	Display 		display;
	Timer 			timer;
	TickTask 		tickTask;
	Loader 			loader;
	Model 			scoreStore;
	MainCanvas 		gameScreen;
	ScoreScreen 	globalScoreScreen;
	SoundPlayer 	soundPlayer;
	InputHandler 	submitForm;
	GymCanvas 		gymCanvas;
	Transition 		transition;
	UploadScreen 	uploadScreen;



	
	// The Constructor element.
	public void VSERV_BCI_orgApp_Start_000()
	{
		this.display = Display.getDisplay(this);
		this.timer = new Timer();
		this.tickTask = new TickTask(this);
		this.loader = new Loader();
		// Static load call, made before any screen is constructed.
		Loader.load();
		this.scoreStore = new Model();
		this.gameScreen = new MainCanvas(this);
		this.globalScoreScreen = new ScoreScreen(this);
		this.soundPlayer = new SoundPlayer(this);
		this.submitForm = new InputHandler(this);
		this.gymCanvas = new GymCanvas(this);
		this.transition = new Transition();
		this.uploadScreen = new UploadScreen(this);
	}



	
	// The Control element.
  public void VSERV_BCI_orgApp_Start_001()
	{
	  // Runs the tick task at once, then every 60 ms.
	  this.timer.schedule(this.tickTask, 0L, 60L);
	  this.display.setCurrent(this.gameScreen);
	}




	
	public void pauseApp()
	{
	}




	
  public void destroyApp(boolean unconditional)
  {
  	// Cancelling the Timer stops further ticks, and the timer cannot be scheduled again.
  	this.timer.cancel();
  }




	
  protected void startApp()
  {
  	new VSERV_BCI_CLASS_000(this).showAtStart();
  }
}
