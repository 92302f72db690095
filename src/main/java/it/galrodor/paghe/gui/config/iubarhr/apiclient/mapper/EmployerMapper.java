/*
 * Creates local Impresa and Personagiuridica records from an API Employer, and builds an Employer
 * back from an Impresa. toImpresa keys everything on the employer's tax code, used as piva. If an
 * Impresa with that piva already exists, it stops there. Otherwise it finds or creates a
 * Personagiuridica, makes an Impresa from it and commits. showMessage and its two helpers list
 * employers that already exist, ask how to proceed and only report the choice.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.mapper;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.Address;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.Employer;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Indirizzo;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;

import java.time.Instant;
import java.util.List;

public class EmployerMapper {

   public static boolean toImpresa(Employer employer) {
      boolean exist = false;

      String piva = employer.getTaxCode();
      Impresa impresa = Impresa.getForPiva( piva );
      // Returns true without touching anything when an Impresa with this piva exists; false means
      // a new one was created and committed.
      if ( impresa == null ) {
         Personagiuridica personaGiuridica = getPersonagiuridica( employer, piva );
         setImpresa( personaGiuridica );
         CayennePoConnection.myCommit( 0 );
      } else {
         if( impresa != null ) {
            exist = true;
         }
      }

      return exist;

   }

   /**
    * Copies piva and denominazione from the Personagiuridica, whichever of getPersonagiuridica's
    * two paths produced it.
    */
   private static void setImpresa( Personagiuridica personaGiuridica ) {
      Impresa impresa = Impresa.create( personaGiuridica );
      impresa.setPiva( personaGiuridica.getPiva() );
      impresa.setDenominazione( personaGiuridica.getDenominazione() );

   }


   private static Personagiuridica getPersonagiuridica( Employer employer, String piva ) {
      Personagiuridica personaGiuridica = Personagiuridica.get( piva );

      // An existing Personagiuridica is reused as it is. Only a newly created one gets name, piva
      // and Indirizzosedelegale from the Employer, so an existing record keeps its own values.
      if ( personaGiuridica == null  ) {
         personaGiuridica = Personagiuridica.createForPiva( piva );

         if( personaGiuridica != null ) {
            setPersonagiuridica( employer, piva, personaGiuridica );
         }
      }

      return personaGiuridica;
   }


   private static void setPersonagiuridica( Employer employer, String piva, Personagiuridica personaGiuridica ) {
      Address address = employer.getAddress();
      Indirizzo indirizzo = AddressMapper.toIndirizzo( address );
      String denominazione = employer.getName();

      personaGiuridica.setRagionesociale( denominazione );
      personaGiuridica.setPiva( piva );
      personaGiuridica.setToIndirizzosedelegale( indirizzo );

   }

   public static void showMessage(List<Employer> existEmployers) {
      String question = "Le seguenti imprese sono già presenti all'interno di PagheOpen";
      // Each employer adds one line " - name (tax code)", so two existing employers produce two
      // such lines under the heading.
      for (Employer existingEmployer : existEmployers) {
         question += Consts.NEW_LINE + " - " +existingEmployer.getName() + " (" + existingEmployer.getTaxCode() + ")";
      }
      question = Consts.NEW_LINE + question;
      question += Consts.NEW_LINE + "Come vuoi procedere ?" + Consts.NEW_LINE;
      String[] options = new String[] {"Unisci i dati", "Sovrascrivi i dati", "Annulla"};
      int option = Global.showQuestion(question, options, 0);
      handleResponse(option);
   }

   private static void handleResponse(int option) {
      boolean merge = false;
      boolean overwrite = false;

      // 0 merges, 1 asks a second question and passes the answer to handleDati, and any other
      // value cancels; no records change here.
      switch(option){
      case 0:
         merge = true;
         if (merge) {
            Global.showInfo("L'utente ha scelto Unisci i dati");
         }
         break;
      case 1:
         overwrite = true;
         if (overwrite) {
            Global.showInfo("L'utente ha scelto Sovrascrivi i dati");
            String question = "Quali dati si preferisce utilizzare?";
            String[] options = new String[] {"PagheOpen", "GalrodorHR", "Annulla"};
            int response = Global.showQuestion(question, options, 0);
            handleDati(response);
         }
         break;
      default:
         Global.showInfo("L'utente ha scelto Annulla");
         break;
      }
   }
   private static void handleDati(int response) {
      boolean po = false;
      boolean hr = false;

      // 0 and 1 pick the two sources in the order of the options array; any other value cancels.
      switch(response){

      case 0:
         po=true;
         if (po) {
            Global.showInfo("L'utente ha scelto PagheOpen");
         }
         break;
      case 1:
         hr=true;
         if (hr) {
            Global.showInfo("L'utente ha scelto GalrodorHR");
         }
         break;
      default:
         Global.showInfo("L'utente ha scelto Annulla");
         break;
      }

   }

   public static Employer toEmployer( Impresa impresa ) {
      Employer employer = new Employer();
      setEmployer( impresa, employer );

      return employer;
   }

   private static void setEmployer( Impresa impresa, Employer employer ) {
      // One Instant is shared, so createdAt equals updatedAt.
      Instant now = Instant.now();
      String name = impresa.getDenominazione();
      String taxCode = impresa.getPiva();
      boolean isActive = impresa.isAttiva();
      Instant createdAt= now;
      Instant updatedAt= now;
      // Starts with an empty Address so the employer always gets a non-null address. It is
      // replaced only when both the Personagiuridica and its Indirizzosedelegale exist.
      Address address = new Address();
      Personagiuridica personaGiuridica = impresa.getToPersonagiuridica();
      if (personaGiuridica != null) {
         Indirizzo indirizzo = personaGiuridica.getToIndirizzosedelegale();
         if (indirizzo != null) {
            address = AddressMapper.toAddress( indirizzo );
         }
      }
      employer.setName( name );
      employer.setTaxCode( taxCode );
      employer.setIsActive( isActive );
      employer.setCreatedAt( createdAt );
      employer.setUpdatedAt(updatedAt );
      employer.setAddress( address );

   }

}
