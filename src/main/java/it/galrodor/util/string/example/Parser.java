package it.galrodor.util.string.example;

import java.util.Scanner;

/**
 * The parser provides facilities for parsing command lines and turning them
 * into commands.
 *
 */
public class Parser 
{
    private CommandWords commands;  // holds all valid command words
    private Scanner reader;         // source of Command input
	private Scanner scan;

    /**
     * Create a parser to read from the terminal window.
     */
    public Parser() 
    {
        commands = new CommandWords();
        reader = new Scanner(System.in);
    }

    /**
     * @return The next command from the user.
     */
    public Command getCommand() 
    {
        System.out.print("> ");     // print prompt
        
        String line = reader.nextLine();

        // A fresh Scanner over just this line keeps the tokenizing from reading past the line into
        // System.in; the field is replaced on every call.
        scan = new Scanner(line);
        String word1, word2;
        // An empty or blank line yields null for both words, so the returned Command can hold
        // nulls.
        if (scan.hasNext() ) {
        	word1 =  scan.next() ;  // get first word
        } else {
        	word1 = null;
        }
        if (scan.hasNext() ) {
        	word2 = scan.next();  // get second word
        } else {
        	word2 = null;
        }

        // note: we just ignore the rest of the input line.

        return new Command(word1, word2);
    }

    /**
     * Print a list of all valid commands to the terminal.
     */
    public void showCommands() 
    {
        commands.showAll();
    }

}
