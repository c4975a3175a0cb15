package com.dorvidex.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dorvidex.irc.IrcManager;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs the jobs through the window that GUI.main opens, against ngircd on localhost:6666 (see
 * README.md), typing lines into the input field as Enter sends them. A plain socket plays bob.
 * No lambdas: GUI.findAnnotated scans these classes too, and its javassist cannot read them.
 */
public class GUITest {
    private static int run;
    private GUI gui;
    private String alice;
    private Peer bob;

    @Before
    public void openWindow() throws Exception {
        run++;
        alice = "alice" + run;
        // no channel, as when the program starts
        IrcManager.currentChannel = null;
        GUI.main(new String[0]);
        waitUntil("the window", new Callable<Boolean>() {
            public Boolean call() {
                for (Frame frame : Frame.getFrames()) {
                    if (frame instanceof GUI && frame.isVisible()) {
                        gui = (GUI) frame;
                    }
                }
                return gui != null;
            }
        });
    }

    @After
    public void closeWindow() throws Exception {
        if (bob != null) {
            bob.close();
        }
        GUI.getIrcmanager().disconnect();
        gui.dispose();
    }

    @Test
    public void startShowsHowToGetHelp() throws Exception {
        assertEquals("for help, type /help", text());
    }

    @Test
    public void helpListsCommandsAndTheirSyntax() throws Exception {
        type("/help");
        assertTrue(text().endsWith("to get help for a specific command, type /help <command>"));
        type("/help commands");
        assertTrue(text().endsWith("\n/join: attempts to join a channel\n/me: sends an action to the current channel/query"
                + "\n/part: parts the current channel\n/raw: senda a raw line to the server"
                + "\n/server: attempts to join the specified server"));
        type("/help Join");
        assertTrue(text().endsWith("\nJoin: attempts to join a channel, syntax: /j <channel> [key]"));
        type("/help ");
        assertTrue(text().endsWith("to get help for a specific command, type /help <command>"));
        type("/help nosuch");
        assertEquals("invalid command", label());
    }

    @Test
    public void unknownCommandIsInvalid() throws Exception {
        type("/nosuch");
        assertEquals("invalid command", label());
    }

    @Test
    public void connectAddsTheServerNodeOrSaysWhyNot() throws Exception {
        type("/server localhost");
        assertEquals("not enough params", label());
        type("/server localhost " + alice + " pass extra");
        assertEquals("too many params", label());
        bob = new Peer("bob" + run);
        type("/server localhost bob" + run);
        assertEquals("nick already in use", label());
        type("/server localhost " + alice);
        assertEquals("", label());
        assertEquals("localhost ", tree());
    }

    @Test
    public void joinSelectsTheChannelAndListsItsUsers() throws Exception {
        type("/join #jn");
        assertEquals("not connected", label());
        type("/server localhost " + alice);
        for (String bad : new String[] {"#my-chan", "chan"}) {
            type("/join " + bad);
            assertEquals("invalid channel name", label());
        }
        type("/join");
        assertEquals("not enough params", label());
        type("/join #jn key extra");
        assertEquals("too many params", label());
        type("/join #jn");
        assertEquals("#jn", selected());
        assertTrue(title().contains("#jn"));
        waitForUsers("@" + alice, true);
        type("/join #JN");
        assertEquals("already in channel", label());
        type("/join #jk secret");
        assertEquals("#jk", selected());
        type("/join #jt ");
        assertEquals("#jt", selected());
    }

    @Test
    public void lineGoesToTheChannel() throws Exception {
        type("too soon");
        assertEquals("not in a channel", label());
        assertEquals("for help, type /help", text());
        joinWithBob("#say");
        type("hello all");
        assertTrue(text().matches("(?s).*\n\\d\\d:\\d\\d:\\d\\d " + alice + ": hello all$"));
        assertTrue(IrcManager.currentChannel.getText().endsWith(" " + alice + ": hello all"));
        bob.waitFor("PRIVMSG #say :hello all");
    }

    @Test
    public void actionIsShownAndSentAsCtcp() throws Exception {
        joinWithBob("#act");
        type("/me waves");
        assertTrue(text().matches("(?s).*\n\\d\\d:\\d\\d:\\d\\d \\*\\*\\*" + alice + " waves$"));
        bob.waitFor("PRIVMSG #act :\u0001ACTION waves\u0001");
    }

    @Test
    public void rawLineGoesToTheServerAsTyped() throws Exception {
        type("/server localhost " + alice);
        type("/join #raw");
        type("/raw TOPIC #raw :new topic");
        waitForText("***" + alice + " changed to the topic to: new topic");
        assertEquals("dorvidex: #raw | new topic", title());
    }

    @Test
    public void receivedEventsShowOrGoToTheirChannelsBuffer() throws Exception {
        type("/server localhost " + alice);
        type("/join #ra");
        type("/join #rb");
        bob = new Peer("bob" + run);
        bob.send("JOIN #ra,#rb");
        waitForText("***bob" + run + " has joined the channel");
        waitForUsers("bob" + run, true);
        bob.send("PRIVMSG #rb :hi b");
        bob.send("PRIVMSG #ra :hi a");
        bob.send("PRIVMSG #ra :\u0001ACTION nods\u0001");
        waitUntil("the action in #ra's buffer", new Callable<Boolean>() {
            public Boolean call() {
                return GUI.getIrcmanager().findChannelByName("#ra").getText().matches(
                        "(?s).* bob" + run + ": hi a\n\\d\\d:\\d\\d:\\d\\d \\*\\*\\*bob" + run + " nods");
            }
        });
        assertTrue(text().endsWith(" bob" + run + ": hi b"));
        bob.send("QUIT :bye");
        waitForText("***bob" + run + " has quit the server");
        waitForUsers("bob" + run, false);
    }

    @Test
    public void selectingAChannelShowsItAndTakesItsLines() throws Exception {
        type("/server localhost " + alice);
        type("/join #sa");
        type("first");
        type("/join #sb");
        select("#sa");
        assertEquals("dorvidex: #sa", title());
        assertTrue(text().endsWith(" " + alice + ": first"));
        waitForUsers("@" + alice, true);
        type("second");
        assertTrue(GUI.getIrcmanager().findChannelByName("#sa").getText().endsWith(" " + alice + ": second"));
        assertEquals("", GUI.getIrcmanager().findChannelByName("#sb").getText());
        type("/raw QUIT");
        waitUntil("the server to close", new Callable<Boolean>() {
            public Boolean call() {
                return !GUI.getIrcmanager().isConnected();
            }
        });
        type("/server localhost " + alice);
        onEdt(new Callable<Void>() {
            public Void call() {
                gui.getChannelTree().setSelectionRow(1);
                return null;
            }
        });
        assertEquals("localhost", selected());
        assertEquals("dorvidex: #sa", title());
    }

    @Test
    public void partLeavesTheChannelAndSelectsThePreviousOne() throws Exception {
        type("/server localhost " + alice);
        type("/join #pa");
        type("in a");
        type("/join #pab");
        type("/join #pc");
        select("#pa");
        select("#pc");
        type("/part bye");
        waitUntil("the server's PART", new Callable<Boolean>() {
            public Boolean call() {
                return !Arrays.asList(GUI.getIrcmanager().getChannels()).contains("#pc");
            }
        });
        assertEquals("#pa", selected());
        assertEquals("#pa", IrcManager.currentChannel.getName());
        assertEquals("dorvidex: #pa", title());
        assertTrue(text().endsWith(" " + alice + ": in a"));
        type("/part");
        assertEquals("#pab", selected());
        type("/part");
        assertEquals("", input());
        assertEquals("localhost ", tree());
        assertEquals("", label());
    }

    @Test
    public void upAndDownBrowseTheLinesTyped() throws Exception {
        assertEquals("", key(KeyEvent.VK_UP));
        type("/help");
        type("/nosuch");
        type("/help join");
        assertEquals("", key(KeyEvent.VK_DOWN));
        assertEquals("/help join", key(KeyEvent.VK_UP));
        assertEquals("/nosuch", key(KeyEvent.VK_UP));
        assertEquals("/help", key(KeyEvent.VK_UP));
        assertEquals("/help", key(KeyEvent.VK_UP));
        assertEquals("/nosuch", key(KeyEvent.VK_DOWN));
    }

    private void joinWithBob(String channel) throws Exception {
        bob = new Peer("bob" + run);
        bob.send("JOIN " + channel);
        bob.waitFor(" 366 ");
        type("/server localhost " + alice);
        type("/join " + channel);
        waitForUsers("bob" + run, true);
    }

    private void type(final String line) throws Exception {
        onEdt(new Callable<Void>() {
            public Void call() {
                gui.getInputTextField().setText(line);
                gui.getInputTextField().postActionEvent();
                return null;
            }
        });
    }

    private String key(final int code) throws Exception {
        return onEdt(new Callable<String>() {
            public String call() {
                JTextField field = gui.getInputTextField();
                field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, code,
                        KeyEvent.CHAR_UNDEFINED));
                return field.getText();
            }
        });
    }

    private void select(final String channel) throws Exception {
        onEdt(new Callable<Void>() {
            public Void call() {
                DefaultMutableTreeNode server = (DefaultMutableTreeNode) gui.getChannelTree().getPathForRow(0)
                        .getLastPathComponent();
                for (int i = 0; i < server.getChildCount(); i++) {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) server.getChildAt(i);
                    if (node.toString().equals(channel)) {
                        gui.getChannelTree().setSelectionPath(new TreePath(node.getPath()));
                    }
                }
                return null;
            }
        });
    }

    private String text() throws Exception {
        return onEdt(new Callable<String>() {
            public String call() {
                return gui.getChannelTextArea().getText();
            }
        });
    }

    private String label() throws Exception {
        return onEdt(new Callable<String>() {
            public String call() {
                return gui.getErrorLabel().getText();
            }
        });
    }

    private String title() throws Exception {
        return onEdt(new Callable<String>() {
            public String call() {
                return gui.getTitle();
            }
        });
    }

    private String input() throws Exception {
        return onEdt(new Callable<String>() {
            public String call() {
                return gui.getInputTextField().getText();
            }
        });
    }

    private String selected() throws Exception {
        return onEdt(new Callable<String>() {
            public String call() {
                return gui.getChannelTree().getSelectionPath().getLastPathComponent().toString();
            }
        });
    }

    /** The labels of the tree's visible rows, each followed by a space. */
    private String tree() throws Exception {
        return onEdt(new Callable<String>() {
            public String call() {
                StringBuilder rows = new StringBuilder();
                for (int i = 0; i < gui.getChannelTree().getRowCount(); i++) {
                    rows.append(gui.getChannelTree().getPathForRow(i).getLastPathComponent()).append(' ');
                }
                return rows.toString();
            }
        });
    }

    /** The user list's entries, each followed by a space. */
    private String users() throws Exception {
        return onEdt(new Callable<String>() {
            public String call() {
                JList list = gui.getUserList();
                StringBuilder users = new StringBuilder();
                for (int i = 0; i < list.getModel().getSize(); i++) {
                    users.append(list.getModel().getElementAt(i)).append(' ');
                }
                return users.toString();
            }
        });
    }

    private void waitForText(final String end) throws Exception {
        waitUntil("text ending " + end, new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return text().endsWith(end);
            }
        });
    }

    private void waitForUsers(final String nick, final boolean listed) throws Exception {
        waitUntil(nick + (listed ? " in" : " out of") + " the user list", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return users().contains(nick + " ") == listed;
            }
        });
    }

    private static <T> T onEdt(Callable<T> call) throws Exception {
        if (SwingUtilities.isEventDispatchThread()) {
            return call.call();
        }
        FutureTask<T> task = new FutureTask<T>(call);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }

    private static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!onEdt(condition)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(50);
        }
    }

    /** A second user on a plain socket, keeping every line the server sends it. */
    private static class Peer {
        private final Socket socket;
        private final PrintWriter out;
        private final StringBuffer received = new StringBuffer();

        Peer(String nick) throws Exception {
            socket = new Socket("localhost", 6666);
            out = new PrintWriter(socket.getOutputStream(), true);
            final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            new Thread() {
                public void run() {
                    try {
                        for (String line; (line = in.readLine()) != null;) {
                            received.append(line).append('\n');
                        }
                    } catch (Exception closed) {
                        // the socket was closed
                    }
                }
            }.start();
            send("NICK " + nick);
            send("USER " + nick + " 0 * :" + nick);
            waitFor(" 001 ");
        }

        void send(String line) {
            out.print(line + "\r\n");
            out.flush();
        }

        void waitFor(final String text) throws Exception {
            waitUntil(text, new Callable<Boolean>() {
                public Boolean call() {
                    return received.indexOf(text) >= 0;
                }
            });
        }

        void close() throws Exception {
            socket.close();
        }
    }
}
