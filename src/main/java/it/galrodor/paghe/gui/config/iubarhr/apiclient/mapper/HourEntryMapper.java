/*
 * Builds an HourEntry from a Presenza. The hours are taken as they are from the Presenza, and the
 * hour type comes from the Contrattomaggiorazione found for that Presenza, mapped through
 * HourTypeMapper.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.mapper;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.HourEntry;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.HourType;
import it.galrodor.paghe.logic.paghe.Contrattomaggiorazione;
import it.galrodor.paghe.logic.presenze.Presenza;

import java.math.BigDecimal;
import java.time.Instant;

public class HourEntryMapper {

   public static boolean toOre(HourEntry hourEntry) {
      boolean exist = false;
      return exist;

   }

   public static HourEntry toHourEntry( Presenza presenza) {

      HourEntry hourEntry = new HourEntry();
      // One Instant serves both createdAt and updatedAt, so a new entry always has them equal.
      Instant now = Instant.now();
      BigDecimal ore = presenza.getOre();
      Contrattomaggiorazione contrattoMaggiorazione = Contrattomaggiorazione.get(presenza);
    
      BigDecimal hours = ore;
      HourType hourType = HourTypeMapper.toHourType(contrattoMaggiorazione);
      Instant createdAt= now;
      Instant updatedAt= now;
      
      hourEntry.setHours( hours );
      hourEntry.setHourType( hourType );
      hourEntry.setCreatedAt( createdAt );
      hourEntry.setUpdatedAt(updatedAt);
      
      return hourEntry;
   }

}
