/*
 * Feeds three lines to ZalreNor.main through standard input and checks the output. Each line must
 * be printed as "<reader> got <line>", with readers 0, 1 and 2 each getting a different line. Sets
 * are compared, so the order is not checked.
 */
package zalrenor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import org.junit.jupiter.api.Test;

class ZalreNorTest {

    @Test
    void threeLinesReachThreeDifferentReaders() throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            System.setIn(new ByteArrayInputStream("alpha\nbeta\ngamma\n".getBytes()));
            System.setOut(new PrintStream(printed, true));
            ZalreNor.main(new String[0]);
            // The output may appear after main returns, so this polls for up to 5 seconds until
            // three lines are printed.
            long deadline = System.currentTimeMillis() + 5000;
            while (printed.toString().lines().count() < 3 && System.currentTimeMillis() < deadline) {
                Thread.sleep(10);
            }
        } finally {
            // Restoring the streams in finally keeps later tests from reading or printing through
            // the replaced streams.
            System.setIn(in);
            System.setOut(out);
        }
        Set<String> readers = new TreeSet<>();
        Set<String> lines = new TreeSet<>();
        for (String l : printed.toString().split("\\R")) {
            readers.add(l.split(" got ")[0]);
            lines.add(l.split(" got ")[1]);
        }
        // On failure, the message shows the captured output.
        assertEquals(Set.of("0", "1", "2"), readers, printed.toString());
        assertEquals(new TreeSet<>(Arrays.asList("alpha", "beta", "gamma")), lines);
    }
}
