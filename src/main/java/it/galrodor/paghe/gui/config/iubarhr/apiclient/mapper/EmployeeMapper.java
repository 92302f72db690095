/*
 * Moves employee data in both directions between the API Employee type and the Subordinato model.
 * toSubordinato looks an employee up by CF, piva and hire date. When none is found, it creates the
 * Subordinato with its Assunzione, INPS qualifiche, contribution type, Sedeimpresa,
 * Profilolavoratore with Orario and an optional Cessazione, then commits once at the end.
 * showMessage, handleResponse and handleDati only ask the user how to treat existing employees and
 * echo the answer. toEmployee goes the other way and fills an Employee from a Subordinato's dates.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.mapper;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.Employee;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Assunzione;
import it.galrodor.paghe.logic.paghe.Cessazione;
import it.galrodor.paghe.logic.paghe.InpsQualifica1;
import it.galrodor.paghe.logic.paghe.InpsQualifica2;
import it.galrodor.paghe.logic.paghe.InpsQualifica3;
import it.galrodor.paghe.logic.paghe.InpsTipoassunzione;
import it.galrodor.paghe.logic.paghe.InpsTipocessazione;
import it.galrodor.paghe.logic.paghe.InpsTipocontribuzione;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;

import java.time.Instant;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;

public class EmployeeMapper {

   /**
    * Defaults resolved once by code lookups when the class is first loaded; every Subordinato
    * created by toSubordinato shares these same instances.
    */
   private static InpsTipoassunzione assunzioneDefault = InpsTipoassunzione.get("1");
   private static InpsTipocessazione cessazioneDefault = InpsTipocessazione.get("1A");
   /**
    * Overwritten on each new Subordinato with the first Sedeimpresa of that call's Impresa, so it
    * holds the value from the most recent creation rather than a fixed default.
    */
   private static Sedeimpresa sedeDefault = null;
   private static int orarioDefault = 1;
   private static InpsQualifica1 inpsQualifica1Default = InpsQualifica1.get("1");
   private static InpsQualifica2 inpsQualifica2Default = InpsQualifica2.get("F");
   private static InpsQualifica3 inpsQualifica3Default = InpsQualifica3.get("A");
   private static InpsTipocontribuzione inpsTipoContribuzioneDefault = InpsTipocontribuzione.getDefault();

   public static boolean toSubordinato(Employee employee, String piva) {
      boolean exist = false;

      Personafisica personafisica = getPersonaFisica( employee );
      Impresa impresa = Impresa.getForPiva( piva );
      LocalDate hireDate = employee.getHireDate();
      Date hire = DateUtils.getDate( hireDate );

      // The hire date is part of the lookup key, so the same person at the same Impresa with a
      // different hire date is not matched and gets a new Subordinato.
      Subordinato subordinato = Subordinato.getSubordinato( personafisica, impresa, hire );

      if ( subordinato == null  ) {
         subordinato = Subordinato.create( personafisica, impresa, hire );

         Assunzione assunzione = Assunzione.create( hire, assunzioneDefault );
         subordinato.setToAssunzione( assunzione );

         setInpsQualifiche( subordinato );
         subordinato.setToInpsTipocontribuzione( inpsTipoContribuzioneDefault );

         Lavoratore lavoratore = subordinato.getToLavoratore();
         sedeDefault = Sedeimpresa.getFirst( impresa );
         lavoratore.setToSedeimpresa( sedeDefault );

         Orario orario = Orario.get( orarioDefault );
         Profilolavoratore profiloLavoratore = Profilolavoratore.createByLav( lavoratore );
         profiloLavoratore.setToOrario( orario );

         // Runs before the commit, so an optional Cessazione is saved in the same commit as the
         // rest of the new records.
         checkCessazione( employee, subordinato );

         CayennePoConnection.myCommit( 0 );
      } else {
         if( subordinato != null ) {
            exist = true;
         }
      }

      // true only when a matching Subordinato already existed, in which case nothing is created or
      // committed; false means a new one was just saved.
      return exist;
   }

   private static void setInpsQualifiche( Subordinato subordinato ) {
      subordinato.setToInpsQualifica1( inpsQualifica1Default );
      subordinato.setToInpsQualifica2( inpsQualifica2Default );
      subordinato.setToInpsQualifica3( inpsQualifica3Default );
   }

   /**
    * Adds a Cessazione with the default termination type only when the Employee has a termination
    * date; with a null date no Cessazione is set.
    */
   private static void checkCessazione( Employee employee, Subordinato subordinato ) {
      LocalDate terminationDate = employee.getTerminationDate();            
      if( terminationDate != null ) {
         Date termination = DateUtils.getDate( terminationDate );                  
         Cessazione cessazione = Cessazione.create( termination, cessazioneDefault );
         subordinato.setToCessazione( cessazione );
      }
   }


   private static Personafisica getPersonaFisica(Employee employee) {
      String cf =  employee.getCf();
      Personafisica personafisica = Personafisica.get( cf );
      return personafisica;
   }

   /**
    * The count in the message is the list size, so three existing employees give "(3)".
    */
   public static void showMessage(List<Employee> existEmployees) {
      int number = existEmployees.size();
      String question = "Alcuni Subordinati sono già presenti all'interno di PagheOpen (" + number + ")";
      question = Consts.NEW_LINE + question;
      question += Consts.NEW_LINE + "Come vuoi procedere ?" + Consts.NEW_LINE;
      String[] options = new String[] {"Unisci i dati", "Sovrascrivi i dati", "Annulla"};
      int option = Global.showQuestion(question, options, 0);
      handleResponse(option);
   }

   private static void handleResponse(int option) {
      boolean merge = false;
      boolean overwrite = false;

      // Index 0 merges, index 1 leads to a second question about which source to keep, and any
      // other value is taken as cancel; only messages are shown.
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

   /**
    * 0 and 1 pick the two sources in the order of the options array; anything else cancels.
    */
   private static void handleDati(int response) {
      boolean po = false;
      boolean hr = false;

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
   public static Employee toEmployee( Subordinato subordinato, int idWeeklyHours ) {      
      Employee employee = new Employee();
      setEmployee( subordinato, employee, idWeeklyHours );

      return employee;
   }

   /**
    * A single Instant is read, so createdAt and updatedAt are exactly equal. Only the two dates,
    * these timestamps and the given weekly hours id are filled in here.
    */
   private static void setEmployee( Subordinato subordinato, Employee employee, int idWeeklyHours ) {
      Instant now = Instant.now();
      Date assunzioneData = subordinato.getAssunzionedata();
      Date cessazioneData = subordinato.getCessazionedata();

      LocalDate hireDate = DateUtils.getLocalDate( assunzioneData );
      LocalDate terminationDate = DateUtils.getLocalDate( cessazioneData );
      Instant createdAt= now;
      Instant updatedAt= now;

      employee.setHireDate( hireDate );
      employee.setTerminationDate( terminationDate );
      employee.setCreatedAt( createdAt );
      employee.setUpdatedAt( updatedAt );
      employee.setWeeklyHoursId( idWeeklyHours );
   }

}
