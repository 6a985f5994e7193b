package startup;

import app.welcome.WelcomeActivity;

/**
 * The app's start stage (StartAct) extends this: the welcome stage.
 */
public abstract class InitActivity extends WelcomeActivity {
}
