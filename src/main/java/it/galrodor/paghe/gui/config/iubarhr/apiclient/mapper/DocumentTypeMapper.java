/*
 * Translates a Tipodocumento into a DocumentType by renumbering its id through a fixed switch onto
 * the constants declared here, and copies the description unchanged. Several source ids can share
 * one target id, and ids the switch does not list become 0.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.mapper;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.DocumentType;
import it.galrodor.paghe.logic.blob.Tipodocumento;

public class DocumentTypeMapper {

   /**
    * Target type ids. DocumentMapper.stringDescription switches on 1, 3, 4, 5 and 6 as literals,
    * so renumbering any of those here must be repeated there.
    */
   public static final int BUSTA_PAGA = 1;
   public static final int LUL = 2;
   public static final int F24 = 3;
   public static final int UNIEMENS = 4;
   public static final int CU = 5;
   public static final int M770 = 6;
   public static final int DICHIARAZIONE_LAVORATORE = 7;
   public static final int RIEPILOGO_AZIENDALE = 8;
   public static final int RIEPILOGO_LAVORATORE = 9;
   public static final int PRIMA_NOTA = 10;
   public static final int IRAP = 11;
   public static final int ANAGRAFICA_AZIENDALE = 12;
   public static final int COSTI_DIFFERITI = 13;
   public static final int TFR_DIPENDENTE = 14;
   public static final int TURNI = 15;
   public static final int PIANO_FERIE = 16;
   public static final int ULTRAMENSILE = 17;
   public static final int COMUNICAZIONE_AZIENDALE = 18;

   public static DocumentType toDocumentType(Tipodocumento tipodocumento) {
      DocumentType documentType = new DocumentType();
      
      // shortValue narrows the id to a 16-bit value before it widens back to int; every id the
      // switch lists fits in that range.
      int idTipoDocumento = tipodocumento.getIdtipodocumento().shortValue();
      int documentTypeId = getDocumentTypeId( idTipoDocumento );      
      String description = tipodocumento.getDescrizione();

      documentType.setDocumentTypeId( documentTypeId );
      documentType.setDescription( description );

      return documentType;
   }


   // Maps the PagheOpen document type id to the GalrodorHR one (0 if unknown)
   private static int getDocumentTypeId(int idTipoDocumento) {
      int documentTypeId = 0;

      // For example, source id 24 falls into the group 21, 24, 25, 27, 28 and returns F24 (3), 52
      // returns CU (5), and 99 returns 0.
      switch(idTipoDocumento){
      case 1: 
         documentTypeId = BUSTA_PAGA;
         break;
      case 21: 
      case 24:
      case 25:
      case 27:
      case 28: 
         documentTypeId = F24;
         break;
      case 40:
      case 41:
      case 42:
         documentTypeId = M770;
         break;
      case 51:
      case 52:
      case 53: 
         documentTypeId = CU;
         break;
      case 60: 
         documentTypeId = PRIMA_NOTA;
         break;
      case 61: 
         documentTypeId = UNIEMENS;
         break;
      case 62: 
         documentTypeId = COSTI_DIFFERITI;
         break;
      case 63: 
         documentTypeId = DICHIARAZIONE_LAVORATORE;
         break;
      case 70: 
         documentTypeId = RIEPILOGO_AZIENDALE;
         break;
      case 80: 
         documentTypeId = LUL;
         break;
      default: 
         documentTypeId = 0;
         break;
      }

      return documentTypeId;
   }

}
