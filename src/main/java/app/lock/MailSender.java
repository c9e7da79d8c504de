/*
 * Speaks plain SMTP over one socket and checks each reply code in turn. The && chain stops at the
 * first unexpected reply, any IOException gives false, and the finally block closes the socket on
 * every path.
 */
package app.lock;

import android.content.Context;

import com.beathusbandprecious.difference.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Sends the recovery code by SMTP to the mail server named by the system properties
 * applock.smtp.host and applock.smtp.port (localhost and 25 when unset).
 */
final class MailSender {
    private static final Logger LOG = new Logger("MailSender");

    static boolean sendMail(Context context, String to, String code) {
        String host = System.getProperty("applock.smtp.host", "localhost");
        // An unset or unparseable property gives 25.
        int port = Integer.getInteger("applock.smtp.port", 25);
        String from = "applock@localhost";
        Socket socket = new Socket();
        try {
            // Connect and every later read time out after 10000 ms; a read timeout throws an
            // IOException, so the method returns false.
            socket.connect(new InetSocketAddress(host, port), 10000);
            socket.setSoTimeout(10000);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            Writer out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
            // The body ends in CRLF plus a lone dot, and command adds the last CRLF, forming the
            // end-of-data marker that the server answers with 250.
            boolean sent = reply(in, 220)
                    && command(in, out, "HELO localhost", 250)
                    && command(in, out, "MAIL FROM:<" + from + ">", 250)
                    && command(in, out, "RCPT TO:<" + to + ">", 250)
                    && command(in, out, "DATA", 354)
                    && command(in, out, "From: " + from + "\r\nTo: " + to
                            + "\r\nSubject: " + context.getString(R.string.mail_subject)
                            + "\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n"
                            + context.getString(R.string.mail_body, code) + "\r\n.", 250);
            // QUIT is sent whether or not delivery succeeded, and its reply does not change the
            // result.
            command(in, out, "QUIT", 221);
            return sent;
        } catch (IOException e) {
            LOG.error(e.getMessage());
            return false;
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                LOG.error(e.getMessage());
            }
        }
    }

    private static boolean command(BufferedReader in, Writer out, String line, int expected) throws IOException {
        out.write(line + "\r\n");
        out.flush();
        return reply(in, expected);
    }

    // Reads one reply, skipping the lines of a multi-line one ("250-..."), and checks its code.
    private static boolean reply(BufferedReader in, int expected) throws IOException {
        String line = in.readLine();
        while (line != null && line.length() > 3 && line.charAt(3) == '-') {
            line = in.readLine();
        }
        return line != null && line.startsWith(String.valueOf(expected));
    }
}
