/*
 * Converts addresses in both directions between the API's Address and the local Indirizzo.
 * Inbound, the city name is resolved to a Comune, and street, locality and postal code are copied;
 * the API's province and country are not read. Outbound, the municipality, province and foreign
 * state linked to the Indirizzo become a name, an abbreviation and the first two characters of
 * getDenominazione2.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.mapper;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.Address;
import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Indirizzo;
import it.galrodor.paghe.logic.anagrafica.Provincia;
import it.galrodor.paghe.logic.anagrafica.Statoestero;

public class AddressMapper {

    public static Indirizzo toIndirizzo(Address address){
        Indirizzo indirizzo = Indirizzo.create();
        String street = address.getStreet();
        String location = address.getLocation();
        String city = address.getCity();
        String postalCode = address.getPostalCode();
        // The municipality is looked up by the city name alone, and the result is set directly on
        // the Indirizzo.
        Comune comune = Comune.getFromDenominazione(city);
        setIndirizzo(indirizzo, street, location, postalCode, comune);
        return indirizzo;
    }

    private static void setIndirizzo(Indirizzo indirizzo, String street, String location, String postalCode, Comune comune) {
        indirizzo.setIndirizzo(street);
        indirizzo.setLocalita(location);
        indirizzo.setToComune(comune);
        indirizzo.setCap(postalCode);
    }

    public static Address toAddress(Indirizzo indirizzo) {
        Address address = new Address();
        String via = indirizzo.getIndirizzo();
        String localita = indirizzo.getLocalita();
        Comune comune = indirizzo.getToComune();
        String cap = indirizzo.getCap();
        Provincia provincia = indirizzo.getToProvincia();
        Statoestero stato = indirizzo.getToStatoestero();
        // These empty-string defaults mean that city, province and country are sent as "" rather
        // than null when the linked record is missing.
        String denominazione = "";
        String sigla = "";
        String country = "";
        if(comune!=null){
            denominazione = comune.getDenominazione();
        }
        if(provincia!=null){
            sigla = provincia.getSigla();
        }
        if(stato!=null){
            // Il paese viene ridotto ai primi 2 caratteri
            String denominazioneStato = stato.getDenominazione2();
            if(denominazioneStato!=null){
                country = denominazioneStato.substring(0,2);
            }
        }
        setAddress(address, via, localita, cap, denominazione, sigla, country);
        return address;
    }

    private static void setAddress(Address address, String via, String localita, String cap, String denominazione, String sigla, String country) {
        address.setStreet(via);
        address.setLocation(localita);
        address.setCity(denominazione);
        address.setPostalCode(cap);
        address.setProvince(sigla);
        address.setCountry(country);
    }

}
