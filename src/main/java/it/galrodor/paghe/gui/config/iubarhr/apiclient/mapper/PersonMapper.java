/*
 * Maps between the API Person and the local Personafisica, matching records by tax code.
 * toPersonafisica creates and commits a record only when none exists for the tax code. When one
 * already exists it returns true, so the caller can collect that person for showMessage. toPerson
 * builds the outgoing Person from a stored record: the birth date goes through the system time
 * zone, and the address comes from residence or, failing that, from domicile. The dialog methods
 * only show info messages for the chosen option.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.mapper;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.Address;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.Person;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Indirizzo;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.util.string.StringUtils;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.List;

public class PersonMapper {

	/**
	 * Returns true only when a record with this tax code already exists, and that record is left
	 * unchanged. If create returns null, nothing is copied but the commit still runs.
	 */
	public static boolean toPersonafisica(Person person) {
		boolean exist = false;

		Personafisica personaFisica = Personafisica.get(person.getTaxCode());

		if (personaFisica == null) {
			personaFisica = Personafisica.create(person.getTaxCode(), true);
			if (personaFisica != null) {
				setPersonaFisica(person, personaFisica);
			}
			CayennePoConnection.myCommit(0);
		} else if (personaFisica != null) {
			exist = true;
		}

		return exist;
	}

	/**
	 * Copies names, tax code, contacts and the converted address as they come, nulls included, and
	 * sets the address as residence.
	 */
	private static void setPersonaFisica(Person person, Personafisica personaFisica) {

		String nome = person.getFirstName(); 
		String cognome = person.getLastName(); 
		String cf = person.getTaxCode();
		String email = person.getEmail();
	    String tel =  person.getPhone(); 
	    String cell =  person.getMobile(); 
	    
	    Address address = person.getAddress();
	    Indirizzo indirizzo = AddressMapper.toIndirizzo(address);
	    
	    personaFisica.setNome(nome);
	    personaFisica.setCognome(cognome);
	    personaFisica.setCf(cf);
	    personaFisica.setEmail(email);
	    personaFisica.setTel(tel);
	    personaFisica.setCell(cell);
	    personaFisica.setToIndirizzoresidenza(indirizzo);

	}

	/**
	 * existPersons must be non-null; each entry adds one line of the form "name surname (tax
	 * code)". An empty list shows only the heading and the question.
	 */
	public static void showMessage(List<Person> existPersons) {
		String question = "Le seguenti Persone Fisiche sono già presenti all'interno di PagheOpen";

		for (Person existingPerson : existPersons) {
			question += Consts.NEW_LINE + " - " + existingPerson.getFirstName() + " " + existingPerson.getLastName()
					+ " (" + existingPerson.getTaxCode() + ")";
		}

		question = Consts.NEW_LINE + question + Consts.NEW_LINE + "Come vuoi procedere ?" + Consts.NEW_LINE;

		final String[] options = { "Unisci i dati", "Sovrascrivi i dati", "Annulla" };
		final int option = Global.showQuestion(question, options, 0);
		handleResponse(option);
	}

	/**
	 * Index 0 is merge, 1 is overwrite followed by a choice of data source, and anything else is
	 * cancel. Each branch only shows a message.
	 */
	private static void handleResponse(int option) {
		boolean merge = false;
		boolean overwrite = false;
		switch (option) {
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
				final String[] options = { "PagheOpen", "GalrodorHR", "Annulla" };
				final int response = Global.showQuestion(question, options, 0);
				handleDati(response);
			}
			break;
		default:
			Global.showInfo("L'utente ha scelto Annulla");
		}
	}

	/**
	 * Indexes 0 and 1 name the chosen data source in an info message; any other value is reported
	 * as cancel.
	 */
	private static void handleDati(int response) {
		boolean po = false;
		boolean hr = false;
		switch (response) {
		case 0:
			po = true;
			if (po) {
				Global.showInfo("L'utente ha scelto PagheOpen");
			}
			break;
		case 1:
			hr = true;
			if (hr) {
				Global.showInfo("L'utente ha scelto GalrodorHR");
			}
			break;
		default:
			Global.showInfo("L'utente ha scelto Annulla");
		}
	}
	
	/**
	 * A null input gives an empty Person, not null, so callers cannot tell
	 * it from a mapped one by nullness.
	 */
	public static Person toPerson(Personafisica personaFisica) {
		Person person = new Person();
		if(personaFisica != null) {
			ZonedDateTime zonedDateTime = getZone(personaFisica);
			setPerson(personaFisica, person, zonedDateTime);
		}
		return person;
		
	}

	/**
	 * Returns null when there is no birth date, which leaves the birth date unset.
	 */
	private static ZonedDateTime getZone(Personafisica personaFisica) {
		//TODO: sistemare ZonedDate e verificare gestione del TimeZone in Person come Instant
		ZoneId zoneId = ZoneId.systemDefault();
		Date nascitaData = personaFisica.getNascitadata();
		if (nascitaData == null) {
			return null;
		}
		// The conversion uses the system default zone, so the local birth date can differ between
		// machines for dates stored near midnight.
		Instant instant = nascitaData.toInstant();
		ZonedDateTime zonedDateTime = instant.atZone(zoneId);
		return zonedDateTime;
	}

	private static void setPerson(Personafisica personaFisica, Person person, ZonedDateTime zonedDateTime) {

		// A single instant is read so that createdAt and updatedAt are identical.
		Instant now = Instant.now();
		
		String firstName = personaFisica.getNome();
		String lastName = personaFisica.getCognome();	
		LocalDate dateOfBirth = zonedDateTime != null ? zonedDateTime.toLocalDate() : null;
		String taxCode = personaFisica.getCf();
		
		String email = personaFisica.getEmail();
		// An empty stored email is sent as null. Phone and mobile are passed through unchanged.
		if (StringUtils.isEmpty(email)) {
			email = null;
		}
		
		String phone = personaFisica.getTel();
		String mobile = personaFisica.getCell();
		Instant createdAt = now;		
		Instant updatedAt = now;
		String gender = personaFisica.getSessoSigla();
		
		// The residence address wins, and domicile is used only when there is no residence. If
		// both are absent, AddressMapper receives null.
		Indirizzo indirizzo = personaFisica.getToIndirizzoresidenza();
		if (indirizzo == null) {
			indirizzo = personaFisica.getToIndirizzodomicilio();			
		}
		Address address = AddressMapper.toAddress(indirizzo);
		
		person.setFirstName(firstName);
		person.setLastName(lastName);
		person.setDateOfBirth(dateOfBirth);
		person.setTaxCode(taxCode);
		person.setEmail(email);
		person.setPhone(phone);
		person.setMobile(mobile);
		person.setCreatedAt(createdAt);
		person.setUpdatedAt(updatedAt);
		person.setGender(gender);
		person.setAddress(address);

	}

}
