package zalrenor;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A first-in, first-out queue of input lines shared between threads; readers block while it is
 * empty.
 */
public class InputWrapper {

    private ArrayList<String> backlog;

    public InputWrapper() {
        backlog = new ArrayList<String>();
    }

    public synchronized void setInput(String in) {
        backlog.add(in);
        notify(); // wake up 1 thread that is waiting for input -- it doesn't matter which thread
    }

    public synchronized String getInput() {//we want to prevent the possibility of two or more threads
        // simultaneously getting the same lone available bit of input!
        while (backlog.isEmpty()) {
            try {
                wait();//suspend the thread until set input is called
                //(sets the next bit of input)
            } catch (InterruptedException ex) {
                Logger.getLogger(InputWrapper.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return backlog.remove(0);//remove and return the first bit of input
        // from the backlog
    }

}
