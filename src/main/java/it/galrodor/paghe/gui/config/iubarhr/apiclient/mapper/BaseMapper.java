/*
 * Asks the user, through two chained Global.showQuestion dialogs, how to handle records that
 * already exist, and reports each choice back with Global.showInfo. showMessage passes the first
 * answer to handleResponse, which may ask the second question and hand that answer to handleDati.
 * The methods are static and keep no state.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.mapper;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.Consts;

public abstract class BaseMapper {

   public static void showMessage() {
      String question = "Sono già presenti all'interno di PagheOpen";
      question = Consts.NEW_LINE + question;
      question += Consts.NEW_LINE + "Come vuoi procedere ?" + Consts.NEW_LINE;
      String[] options = new String[] {"Sovrascrivi i dati", "Annulla"};
      // Only index 0, the overwrite option, leads on to the second question; any other returned
      // value is treated as cancel.
      int option = Global.showQuestion(question, options, 0);
      boolean overwrite = (option == 0);
      handleResponse(overwrite);
   }

   protected static void handleResponse(boolean overwrite) {

      if (overwrite) {
         overwrite = true;
         if (overwrite) {
            Global.showInfo("L'utente ha scelto Sovrascrivi i dati");

            String question = "Quali dati si preferisce utilizzare?";
            String[] options = new String[] {"PagheOpen", "GalrodorHR", "Annulla"};
            int response = Global.showQuestion(question, options, 0);
            handleDati(response);
         }
      }  else {
         Global.showInfo("L'utente ha scelto Annulla");
      }
   }

   protected static void handleDati(int response) {
      boolean po = false;
      boolean hr = false;

      // 0 and 1 select the two data sources in the order of the options array; every other value
      // falls to the cancel message.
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
}
