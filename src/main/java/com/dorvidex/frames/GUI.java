/*
 * Main Swing window of the IRC client and the handler for IRC events. The constructor fills
 * commandMap from a classpath scan for @Command classes, builds the components, then creates the
 * shared static IrcManager with itself as handler. Enter in the input field either sends the text
 * to IrcManager.currentChannel or, after IrcManager.FUNCTION_CHAR, runs the named command with
 * this GUI. Selecting a channel node sets IrcManager.currentChannel, reloads that channel's stored
 * text, users and title, and records it on channelStack, which partChannel uses to choose the next
 * channel. Events for other channels reach only their stored text, or are dropped.
 */
package com.dorvidex.frames;

import com.dorvidex.annotations.Command;
import com.dorvidex.commands.Executable;
import com.dorvidex.enums.ReturnStatus;
import com.dorvidex.interfaces.GuiEventHandler;
import com.dorvidex.irc.Channel;
import com.dorvidex.irc.IrcManager;
import com.dorvidex.irc.Message;
import org.jibble.pircbot.User;
import com.dorvidex.utils.SequentialQueue;
import com.dorvidex.utils.UniqueStack;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

import org.scannotation.AnnotationDB;
import org.scannotation.ClasspathUrlFinder;

public class GUI extends JFrame implements GuiEventHandler {
	private static final long serialVersionUID = -8611383511335255722L;

	/**
	 * Static so commands reach it through getIrcmanager() without a GUI instance; each GUI
	 * constructor replaces it.
	 */
	private static IrcManager ircmanager;
    
    /**
     * Pattern kk is the hour from 1 to 24, so a line at 14:05:09 is stamped "14:05:09" and one in
     * the midnight hour shows hour 24.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("kk:mm:ss"); 
    /**
     * Prefix for channel titles, and the whole title when the tree selection clears.
     */
    private static String TITLE_PREPEND = "dorvidex";
    
    /**
     * Channels in selection order. The tree listener updates it on each channel selection, and
     * partChannel pops it and reselects its top.
     */
    private UniqueStack<Channel> channelStack = new UniqueStack<Channel>();
    /**
     * History of every submitted line, browsed with the up and down arrows.
     */
    private SequentialQueue<String> inputQueue = new SequentialQueue<String>();
    
    private Map<String, Object> commandMap = new HashMap<String, Object>();
    
    /**
     * Returns the live map, which Help reads to list and look up commands.
     */
    public Map<String, Object> getCommandMap() {
        return commandMap;
    }
    
    /**
     * Appended to the text area at startup. The focus handler also clears the input field when it
     * holds exactly this text.
     */
    private static final String BOOT_MESSAGE = "for help, type /help";
    
    /** Creates new form GUI. */
    public GUI() {
        // Commands are registered before any component exists. IrcManager, which receives this
        // window as its event handler, is created only once the components exist.
        findAnnotated(Command.class.getName(), "com.dorvidex");
        initComponents();
        ircmanager = new IrcManager(this);     
        inputTextField.requestFocus();
        channelTextArea.append(BOOT_MESSAGE);
    }

    private void initComponents() {
        channelTreeScrollPane = new JScrollPane();
        // The root is hidden below, so server nodes show as the top level and channels sit under
        // them.
        channelTree = new JTree(new DefaultTreeModel(new DefaultMutableTreeNode("root")));
        // Every selection change goes through ChannelTreeListener, including those made in code by
        // joinServer, joinChannel and partChannel.
        channelTree.addTreeSelectionListener(new ChannelTreeListener());
        channelTextAreaScrollPane = new JScrollPane();
        channelTextArea = new JTextArea();
        userListScrollPane = new JScrollPane();
        userList = new JList();
        inputTextField = new JTextField();
        errorLabel = new JLabel();

        setTitle("jirc");
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setName("guiFrame"); // NOI18N

        channelTree.setRootVisible(false);
        channelTreeScrollPane.setViewportView(channelTree);

        channelTextArea.setColumns(20);
        // Read-only display: text arrives only through append and setText calls.
        channelTextArea.setEditable(false);
        channelTextArea.setLineWrap(true);
        channelTextArea.setRows(1);     
        channelTextArea.setWrapStyleWord(true);
        channelTextArea.setTabSize(4);
        channelTextAreaScrollPane.setViewportView(channelTextArea);
        
        userList.setAutoscrolls(false);
        userListScrollPane.setViewportView(userList);
        
        // Enter in the field fires this, which either sends a message or runs a command.
        inputTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                inputTextFieldActionPerformed(evt);
            }
        });
        
        inputTextField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                inputTextFieldFocusGained(evt);
            }
        });
        // Up and down arrows are handled on key release to browse input history.
        inputTextField.addKeyListener(new KeyAdapter() {
        	   public void keyReleased(KeyEvent evt) {
        	      inputTextFieldKeyReleased(evt);
        	   }
        });

        errorLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        errorLabel.setForeground(new Color(255, 0, 0));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Three columns, left to right. The first holds the channel tree, 139 pixels wide, above
        // the error label. The second holds the chat area above the input field, 475 by default
        // and growing with the window. The third holds the user list, 142 wide.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup(Alignment.TRAILING, false)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(channelTreeScrollPane, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)
                            .addGap(2, 2, 2))
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(errorLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addPreferredGap(ComponentPlacement.RELATED)))
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(inputTextField, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 475, Short.MAX_VALUE)
                        .addComponent(channelTextAreaScrollPane, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 475, Short.MAX_VALUE))
                    .addGap(2, 2, 2)
                .addComponent(userListScrollPane, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE))
        );
        // Vertically, the tree, chat area and user list share the top row, 477 by default. The
        // error label and the 22-pixel input field sit in a row below a 2-pixel gap.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(userListScrollPane, GroupLayout.DEFAULT_SIZE, 477, Short.MAX_VALUE)
                        .addComponent(channelTextAreaScrollPane, GroupLayout.DEFAULT_SIZE, 477, Short.MAX_VALUE)
                        .addComponent(channelTreeScrollPane, GroupLayout.DEFAULT_SIZE, 477, Short.MAX_VALUE))
                    .addGap(2, 2, 2)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(errorLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(inputTextField, GroupLayout.DEFAULT_SIZE, 22, Short.MAX_VALUE)))
        );
        pack();
    }

    private void inputTextFieldFocusGained(FocusEvent evt) {
        if (inputTextField.getText().equals(BOOT_MESSAGE)) {
            inputTextField.setText("");   
        }
    }
    
    /**
     * Up shows the previous entry of inputQueue and down the next one; other keys leave the field
     * alone.
     */
    private void inputTextFieldKeyReleased(KeyEvent evt) {
       
      if (evt.getKeyCode() == KeyEvent.VK_UP) {
         inputTextField.setText(inputQueue.moveBack());
      } else if (evt.getKeyCode() == KeyEvent.VK_DOWN) { 
         inputTextField.setText(inputQueue.moveForward());
      }
     
   }

    /**
     * Connects on the fixed port 6666. On success the server node goes in at index 0 under the
     * hidden root, so the newest server is first, and root.getChildAt(0) in joinChannel refers to
     * it. Its selection reaches ChannelTreeListener, which treats that first server node as
     * nothing to do.
     */
    public void joinServer(final String server, final String nick, final String password) {
        ReturnStatus serverStatus = ircmanager.joinServer(server, 6666, nick, password);
        
        if (serverStatus.equals(ReturnStatus.SUCCESS)) {
            DefaultMutableTreeNode serverNode = new DefaultMutableTreeNode(server);
            DefaultTreeModel model = (DefaultTreeModel) channelTree.getModel();
            model.insertNodeInto(serverNode, (MutableTreeNode) model.getRoot(), 0);
            channelTree.scrollPathToVisible(new TreePath(serverNode.getPath()));
            channelTree.setSelectionPath(new TreePath(serverNode.getPath()));
        } else if (serverStatus == ReturnStatus.NICK_ALREADY_IN_USE) {
            errorLabel.setText("nick already in use");
        } else {
            errorLabel.setText("error joining server");
        }
    }
    
    /**
     * Needs a live connection. On success the node wraps the Channel object, so its label is the
     * Channel's toString, and it goes in at index 0 under the first, newest server node. Selecting
     * it makes ChannelTreeListener set IrcManager.currentChannel and the topic title; the setTitle
     * that follows runs afterwards and replaces that title with "jirc: " and the name.
     */
    public void joinChannel(final String channel, final String password) {
        if (!ircmanager.isConnected()) {
            errorLabel.setText("not connected");
            return;
        }

        ReturnStatus status = ircmanager.joinChannelAndReturn(channel, password);

        if (status == ReturnStatus.SUCCESS) {
            DefaultMutableTreeNode channelNode = new DefaultMutableTreeNode(ircmanager.findChannelByName(channel));                      
            DefaultTreeModel model = (DefaultTreeModel) channelTree.getModel();              
            MutableTreeNode root = (MutableTreeNode) model.getRoot();
            model.insertNodeInto(channelNode, (MutableTreeNode) root.getChildAt(0), 0);
            channelTree.setSelectionPath(new TreePath(channelNode.getPath()));     
            setTitle("jirc: " + channel);
        } else if (status == ReturnStatus.ALREADY_IN_CHANNEL) {
            errorLabel.setText("already in channel");
        } else if (status == ReturnStatus.INVALID) {
            errorLabel.setText("invalid channel name");
        } else {
            errorLabel.setText("error joining channel");
        }   
    }
    
    /**
     * Only the tree and channelStack change here; IrcManager carries out the part itself. Removing
     * the selected channel's node clears the tree selection, and that event reaches
     * ChannelTreeListener before the stack is popped.
     */
    public void partChannel(final String channel,final String reason) {
        if (!ircmanager.isConnected()) {
            errorLabel.setText("not connected");
            return;
        }

        ReturnStatus status = ircmanager.partChannelAndReturn(channel, reason);

        if (status == ReturnStatus.SUCCESS) {
            TreePath path = findChannelPath(channel);
            MutableTreeNode node = (MutableTreeNode) path.getLastPathComponent();
            DefaultTreeModel model = (DefaultTreeModel) channelTree.getModel();
            model.removeNodeFromParent(node);
            // Drops the parted channel from the top, then reselects the channel that is now on
            // top, if any is left.
            channelStack.pop();
            if (!channelStack.isEmpty()) {
                Channel newChannel = channelStack.peek();
                path = findChannelPath(newChannel.getName());
                channelTree.setSelectionPath(path);
            }
            System.out.println("parting: " + channel + " | with stack: " + channelStack);
        } else {
            errorLabel.setText("error parting room");
        }
    }

    /**
     * The path of the channel node whose name equals channel, ignoring case, under any server node
     * and whether or not it is expanded; null if there is none.
     */
    private TreePath findChannelPath(final String channel) {
        Enumeration<?> nodes = ((DefaultMutableTreeNode) channelTree.getModel().getRoot()).breadthFirstEnumeration();

        while (nodes.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();

            // Server nodes hold strings and the root holds "root", so the instanceof test limits
            // matches to channel nodes, whose label is the Channel's toString.
            if (node.getUserObject() instanceof Channel && node.toString().equalsIgnoreCase(channel)) {
                return new TreePath(node.getPath());
            }
        }

        return null;
    }
    
    /**
     * Any earlier error is cleared first, so the label only shows the outcome of this line.
     */
    private void inputTextFieldActionPerformed(ActionEvent evt) {
        errorLabel.setText("");
        String text = inputTextField.getText();
                
        // a message
        if (!text.startsWith(IrcManager.FUNCTION_CHAR)) {
            // Before any channel is joined there is nowhere to send it, so it stays in the field.
            if (IrcManager.currentChannel == null) {
                errorLabel.setText("not in a channel");
                return;
            }
            channelTextArea.append(prepareMessage(ircmanager.getNick(), text));
            IrcManager.currentChannel.appendText(prepareMessage(ircmanager.getNick(), text));
            
            // Shown locally as one block but sent as one IRC message per line, because an IRC
            // message cannot span lines.
            String[] messages = text.split("\n");
            
            for (String message : messages) {
                ircmanager.sendMessage(IrcManager.currentChannel.getName(), message);
            }
            
        // a command
        } else { 
            String name = null;
            String params = null;
            
            // The name runs from after the first character up to the first space and is
            // lowercased; params is everything after that space, unchanged. "/Join #a key" gives
            // "join" and "#a key"; "/join" gives null params, and "/join " gives "".
            if (text.contains(" ")) {
                int index = text.indexOf(" ");
                name = text.substring(1, index).toLowerCase();
                params = text.substring(index + 1);
            } else {
                name = text.substring(1).toLowerCase();
            }
            
            // An unknown name only sets the error label; the text is still saved and cleared
            // below.
            Object command = commandMap.get(name);
            
            if (command != null) {
                ((Executable) command).execute(params, this);
            } else {
                errorLabel.setText("invalid command");
            }
        }
        
        // Reached for messages and for valid or invalid commands. A message typed outside a
        // channel returns above and is not reached here, so its text stays in the field.
        inputQueue.push(text);
        inputTextField.setText("");
        // Moving the caret to the end scrolls the chat area to the newest line.
        channelTextArea.setCaretPosition(channelTextArea.getText().length());
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Builds and shows the window on the Swing event thread.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new GUI().setVisible(true);
            }
        });
    }
    
    private void rebuildUserList(final String channel) {
        User[] users = ircmanager.getUsers(channel);
        List<String> list = new ArrayList<String>(); 
        
        for (User user : users) {
            list.add(user.getPrefix() + user.getNick());
        }
        
        Collections.sort(list);
        userList.setListData(list.toArray());
    }
    
    // Variables declaration - do not modify   
    private JTextArea channelTextArea;
    private JScrollPane channelTextAreaScrollPane;
    private JTree channelTree;
    private JScrollPane channelTreeScrollPane;
    private JLabel errorLabel;
    private JTextField inputTextField;
    private JList userList;
    private JScrollPane userListScrollPane;
    // End of variables declaration   
    
    private class ChannelTreeListener implements TreeSelectionListener {
        public void valueChanged(TreeSelectionEvent e) {
            TreePath path = e.getOldLeadSelectionPath();
             
            DefaultTreeModel model = (DefaultTreeModel) channelTree.getModel();              
            MutableTreeNode root = (MutableTreeNode) model.getRoot();
            // serverroot is the root's first child, the newest server. Selecting any older server
            // node falls through to the lookup below, which finds no channel.
            MutableTreeNode serverroot = (MutableTreeNode) root.children().nextElement();

            TreePath newPath = e.getNewLeadSelectionPath();
             
            // Selection cleared, for example after the selected node was removed, so the user list
            // empties and the title resets.
            if (newPath == null) {
               userList.setListData(new Object[0]);
               setTitle(TITLE_PREPEND);
            } else if (newPath.getLastPathComponent() == serverroot) {
                // the server root is selected: nothing to do
            } else {
                // The node label is the Channel's toString, and it is used to look the channel up
                // by name. A label that names no joined channel, such as an older server node,
                // changes nothing.
                String dest = newPath.getLastPathComponent().toString();
                Channel channel = ircmanager.findChannelByName(dest);
                
                if (channel != null) {
                    // The window text is replaced by the channel's stored text, so everything
                    // appended to it while the channel was in the background now shows.
                    channelTextArea.setText(channel.getText());
                    IrcManager.currentChannel = channel;
                    userList.setListData(ircmanager.getUsers(channel.getName()));
                    setTitle(prepareTitle(channel.getName(), channel.getTopic()));
                    // Recording the selection is what lets partChannel return to this channel
                    // later.
                    channelStack.update(channel);
                }
            }
            
            // Focus returns to the input field after every selection change, including those made
            // in code.
            inputTextField.requestFocus();
        }
    }
    
    /**
    * Scans a given package and finds all classes annotated with a specific annotation.
    *
    * @param annotation Fully qualified annotation name.
    * @param packageName Package to scan for annotations.
    */
    public void findAnnotated(String annotation, String packageName)  {
        try {   
            // Scans the code location GUI was loaded from and the classpath root that holds the
            // package's directory, com/dorvidex here.
            URL thisLocation = GUI.class.getProtectionDomain().getCodeSource().getLocation();
            URL packageLocation = ClasspathUrlFinder.findResourceBase(packageName.replace(".", "/"), GUI.class.getClassLoader());

             AnnotationDB annotationDB = new AnnotationDB();
             annotationDB.scanArchives(thisLocation, packageLocation);
             Map<String, Set<String>> annotatedClasses = annotationDB.getAnnotationIndex(); 
             // The index maps an annotation's full class name to the names of the classes carrying
             // it. If no class carries it the set is null, the loop below throws, and the catch
             // leaves commandMap empty.
             Set<String> annotatedSet = annotatedClasses.get(annotation);

           ClassLoader cl = Thread.currentThread().getContextClassLoader();

            for (String className : annotatedSet) {
                // Each class needs a public no-argument constructor. One class that fails to load
                // or construct ends the loop, keeping only the commands already added.
                Object obj = cl.loadClass(className).newInstance();   
                String name = obj.getClass().getSimpleName();
               // A later class with the same simple name, in any letter case, replaces the earlier
               // one.
               commandMap.put(name.toLowerCase(), obj);
            }
        } catch (Exception e) {
            // Failures are only printed, so the window still opens, possibly with no commands.
            e.printStackTrace();
        }
    }

    public JLabel getErrorLabel() {
       return errorLabel;
    }
    
    public JList getUserList() {
        return userList;
    }
    
    public JTextArea getChannelTextArea() {
        return channelTextArea;
    } 
    
    public JTextField getInputTextField() {
        return inputTextField;
    }
    
    public JTree getChannelTree() {
        return channelTree;
    }
    
    public static IrcManager getIrcmanager() {
        return ircmanager;
    }
    
    public static String prepareMessage(final String sender, final String message) {
        // The leading newline starts each entry on its own line: "bob" saying "hi" at 14:05:09
        // gives "\n14:05:09 bob: hi".
        return new StringBuilder().append('\n').append(sdf.format(new Date())).
        append(" ").append(sender).append(": ").append(message).toString();
    }
    
    public static String prepareAction(final String sender, final String action) {
        // Same shape as prepareMessage with *** before the sender, for example "\n14:05:09 ***bob
        // waves".
        return new StringBuilder().append('\n').append(sdf.format(new Date())).
        append(" ***").append(sender).append(" ").append(action).toString();
    }
    
    /**
     * For "#a" with topic "t", this gives "dorvidex: #a | t". A null topic drops the suffix.
     */
    public static String prepareTitle(final String channel, final String topic) {
        String title = TITLE_PREPEND + ": " + channel;
        
        if (topic != null) {
            title += " | " + topic;
        }
        
        return title;
    }
    
    /**
     * Routed by destination. The text shows in the window only when the current channel's name
     * equals the destination. Otherwise it goes to the buffer of the channel with that name.
     */
    public void onMessage(Message message) {
        // The text is built once, so the window and the stored copy carry the same timestamp; the
        // stored copy is what reappears when the channel is reselected.
        final String text = GUI.prepareMessage(message.getSource(), message.getMessage());
        
        if (IrcManager.currentChannel.getName().equalsIgnoreCase(message.getDestination())) {        
            channelTextArea.append(text);
            IrcManager.currentChannel.appendText(text);     
        } else {
            ircmanager.findChannelByName(message.getDestination()).appendText(text);
        }
    }
    
    public void onAction(Message message) {
        // Routed the same way as onMessage, but formatted by prepareAction.
        final String action = GUI.prepareAction(message.getSource(), message.getMessage());
        
        if (IrcManager.currentChannel.getName().equalsIgnoreCase(message.getDestination())) {        
            channelTextArea.append(action);
            IrcManager.currentChannel.appendText(action);     
        } else {
            ircmanager.findChannelByName(message.getDestination()).appendText(action);
        }
    }
    
    public void onChannelInfo(String channel, int userCount, String topic) {
    }
    
    public void onUserList(String channel, User[] users) {     
        // Lists for other channels are not kept here; they are fetched again when the channel is
        // selected.
        if (IrcManager.currentChannel.getName().equalsIgnoreCase(channel)) {          
            userList.setListData(users);
        } 
    }

    public void onTopic(String channel, String topic, String setBy, long date, boolean changed) {
        // The title follows only the current channel. The topic line is written only when changed
        // is true: to the window for the current channel, or to the stored text of any other.
        if (IrcManager.currentChannel.getName().equalsIgnoreCase(channel)) {          
            setTitle(prepareTitle(channel, topic));
            
            if (changed) {
                channelTextArea.append("\n***" + setBy + " changed to the topic to: " + topic);
            }
        } else if (changed) {
            ircmanager.findChannelByName(channel).appendText("\n***" + setBy + " changed to the topic to: " + topic);
        }

    }
    
    public void onJoin(String channel, String sender, String login, String hostname) {
        // The join line goes only to the window, not to the stored text, so it is gone after
        // switching away and back; joins to other channels leave no trace at all.
        if (IrcManager.currentChannel.getName().equalsIgnoreCase(channel)) {
            channelTextArea.append("\n***" + sender + " has joined the channel");
            rebuildUserList(channel);
        }
    }
    
    
    public void onPart(String channel, String sender, String login, String hostname) {
        // Same handling as onJoin, for users leaving.
        if (IrcManager.currentChannel.getName().equalsIgnoreCase(channel)) {
            channelTextArea.append("\n***" + sender + " has left the channel");
            rebuildUserList(channel);
        }
    }
    
    public void onQuit(String sourceNick, String sourceLogin, String sourceHostname, String reason) {
        // A quit names no channel, so it is shown in the current window and refreshes the current
        // user list, but it is stored in no channel's text.
        channelTextArea.append("\n***" + sourceNick + " has quit the server");
        rebuildUserList(IrcManager.currentChannel.getName());
    }
}
