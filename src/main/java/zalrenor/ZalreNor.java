/*
 * Demonstrates InputWrapper: three threads block for input while a fourth reads three keyboard
 * lines and hands each to one waiting thread.
 */
package zalrenor;

import java.util.Scanner;

public class ZalreNor {

    public static void main(String[] args) {
        InputWrapper iw = new InputWrapper();

        for (int i = 0; i < 3; i++) {
            // A copy of i is needed because the anonymous class can only capture an effectively
            // final local.
            int j = i;
            new Thread() {
                public void run() {
                    String s = iw.getInput();
                    System.out.println(j + " got " + s);
                }
            }.start();
        }

        new Thread() {
            public void run() {
                Scanner keyboard = new Scanner(System.in);
                for (int i = 0; i < 3; i++) {
                    iw.setInput(keyboard.nextLine());
                }
            }
        }.start();

    }

}
