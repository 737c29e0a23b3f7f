/*
 * Holds a listener typed as a ComponentHolder and nothing else.
 */
package textinput;

public class InputState {
    public app.crypto.ComponentHolder listener;
}
