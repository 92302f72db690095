package it.galrodor.paghe.reporting.anno.a2026.cu.sogei;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Reads a text file into a list of lines. Read errors are only printed, so callers cannot tell a
 * failed read from an empty file.
 */
public class LettoreFile {
  
    public List<String> leggiFile(String percorso) {
        List<String> righe = new ArrayList<>();
        // Files.lines decodes as UTF-8 and must be closed, which is why it sits in
        // try-with-resources.
        try (Stream<String> stream = Files.lines(Paths.get(percorso))) 
        {
            // Raccoglie tutte le righe dello stream in una Lista
            righe = stream.collect(Collectors.toList());
        } catch (IOException e) {
            System.err.println("Errore durante la lettura del file: " + e.getMessage());
        }
        return righe;
    }

    /**
     * Reads the stream as UTF-8 lines. A null stream or a read error gives an empty list, and the
     * stream is closed on return.
     */
    public List<String> leggiFile(InputStream is) {
        List<String> righe = new ArrayList<>();

        // 1. Verifica se l'InputStream è nullo (se il file è stato trovato)
        if (is == null) {
            System.err.println("InputStream è nullo!");
            return righe; // Restituisce lista vuota
        }

        // 2. Utilizza BufferedReader sul Reader che avvolge l'InputStream
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8))) {
            
            // 3. Raccoglie tutte le righe lette
            righe = reader.lines().collect(Collectors.toList());

        } catch (IOException e) {
            // Gestisce gli errori di I/O durante la lettura
            System.err.println("Errore durante la lettura dello stream: " + e.getMessage());
        }
        // L'InputStream viene chiuso automaticamente dal blocco try-with-resources
        
        return righe;
    }
}
