// Device stand-in for the person holding the phone: typed commands.
package device;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Device stand-in: the person holding the phone. Starts the game on a {@link Device} and reads
 * commands from standard input, one a line: tap X Y | tap NAME | back | wait SECONDS | look |
 * quit. Ends at the end of input or when the activity finishes. Run by Device.main.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xxhdpi")
public class Session {
    @Test
    public void play() {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String l; (l = in.readLine()) != null; ) lines.add(l);
            } catch (Exception ignored) {
                // the end of input
            }
            lines.add("quit");
        }, "stdin");
        reader.setDaemon(true);
        Device d = new Device().start();
        reader.start();
        System.out.println("[device] ready: tap X Y | tap NAME | back | wait SECONDS | look | quit");
        try {
            for (String line; !d.finished(); ) {
                if ((line = lines.poll()) == null) {
                    d.waitSeconds(0.02); // the looper and the reports go on between commands
                    continue;
                }
                String[] w = line.trim().split("\\s+");
                System.out.println("> " + line.trim());
                try {
                    if (w[0].equals("quit")) break;
                    else if (w[0].equals("look")) System.out.print(d.look());
                    else if (w[0].equals("back")) d.back();
                    else if (w[0].equals("wait")) d.waitSeconds(Double.parseDouble(w[1]));
                    else if (w[0].equals("tap") && w.length == 3) d.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
                    else if (w[0].equals("tap") && w.length == 2) d.tapOn(w[1]);
                    else if (!w[0].isEmpty()) System.out.println("? tap X Y | tap NAME | back | wait SECONDS | look | quit");
                } catch (AssertionError | NumberFormatException | ArrayIndexOutOfBoundsException e) {
                    System.out.println("! " + e.getMessage());
                }
            }
        } finally {
            d.stop();
        }
    }
}
