/*
 * Shows an AWT window that lists labels read from urlList.txt and opens the matching URL through
 * the Windows shell when an entry is activated. initLbx fills the url array in step with the list,
 * so a list index also indexes url, and actionPerformed relies on that match. Closing the window
 * ends the JVM.
 */
package it.galrodor.util.net;

import java.awt.Frame;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.StringTokenizer;

 class AFrame extends Frame implements ActionListener{
   List lbx;
   /**
    * Holds at most 50 URLs, each at the same index as its label in lbx.
    */
   String[] url = new String[50];
   private BufferedReader in;
   public AFrame(){
     setTitle("URL selection");
     setSize(400,400);
     lbx = new List();
     add(lbx);
     // The list is filled before the listener is added and the frame is shown, so it is complete
     // when it appears.
     initLbx();
     lbx.addActionListener( this);
     addWindowListener( new WindowAdapter()
        { public void windowClosing( WindowEvent e)
             { System.exit(0);
             }
        });
     setVisible( true);
   }

   public void actionPerformed( ActionEvent ae){
     // An AWT List fires this on a double-click or Enter on an item, and the selected index then
     // picks the URL stored alongside it.
     String the_url = url[lbx.getSelectedIndex()];
       // "start" is a Windows shell built-in, so the command is run through the command interpreter.
       String cmdLine = "cmd /c start " + the_url;

       try   {
               Runtime.getRuntime().exec( cmdLine);
             }
       catch(Exception e)   { e.printStackTrace();}
   }

   public void initLbx(){
   int i=0;
   try  {
          String aLine = "";
          in = new BufferedReader(new FileReader("urlList.txt"));
          while( null != (aLine = in.readLine())){
                 StringTokenizer st = new StringTokenizer(aLine, "|");
                 // A line without "|" makes nextToken throw, and the catch stops loading at that
                 // line.
                 url[i++] = st.nextToken();
                 lbx.add(st.nextToken());
                 }
        }
   catch(Exception e){e.printStackTrace();}

   }
 }
