/*
 * Builds an outgoing Document from a stored Documento, the Employer, an optional Employee and the
 * period given as anno and mese. The Documento's Tipodocumento is first mapped through
 * DocumentTypeMapper. The mapped id then sets both the stored type id and the text that
 * stringDescription chooses. The file name and the three dates are copied straight from the
 * Documento.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.mapper;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.Document;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.DocumentType;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.Employee;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.Employer;
import it.galrodor.paghe.logic.blob.Documento;
import it.galrodor.paghe.logic.blob.Tipodocumento;

import java.util.Date;

public class DocumentMapper {

   public static Document toDocument( Documento documento, Employer employer, Employee employee, int anno, int mese ) {
      Document document = new Document();

      DocumentType documentType = getDocumentTypeId( documento );
      int typeId = documentType.getDocumentTypeId();
      String description = stringDescription(employer, employee, anno, mese, documentType );
      // A null employee is accepted here and leaves the employee id unset, but stringDescription
      // reads the employee's CF for type ids 1 and 5, so those types need a non-null employee.
      if ( employee != null ) {
         int employeeId = employee.getEmployeeId();
         document.setEmployeeId( employeeId );
      }
      // employer is required, because its employer and tenant ids are read with no null check.
      int employerId = employer.getEmployerId();
      int tenantId = employer.getTenantId();
      String fileName = documento.getNomefile();
      Date updatedAt = documento.getUltimamodifica();
      Date createdAt = documento.getArchiviazionedata();
      Date fileDate = documento.getRiferimentodata();
      Document.Metadata metadata = createMetadata( anno, mese );


      document.setTypeId( typeId );
      document.setDescription( description );
      document.setEmployerId( employerId );
      document.setTenantId( tenantId );
      document.setFileName( fileName );
      document.setUpdatedAt( updatedAt );
      document.setCreatedAt( createdAt );
      document.setFileDate( fileDate );
      document.setMetadata( metadata );

      return document;
   }


   /**
    * Picks the description by the mapped type id, using literal ids that match
    * DocumentTypeMapper's constants (1 BUSTA_PAGA, 3 F24, 4 UNIEMENS, 5 CU, 6 M770). Numbers are
    * joined without padding: type 3 with mese 3 gives "F24-" + tax code + "-" + anno + "-3". Any
    * other id, including 0 for an unmapped type, falls back to the source Tipodocumento's
    * description.
    */
   private static String stringDescription(Employer employer, Employee employee, int anno, int mese, DocumentType documentType) {
      String description = "default description";
      int documentTypeId = documentType.getDocumentTypeId();
      switch (documentTypeId) {
         case 1:
            description = "Cedolino-" + anno + "-" + mese + "-" + employee.getCf() + "-(" + employer.getName() + ")";
            break;
         case 3:
            description = "F24" + "-" + employer.getTaxCode() + "-" + anno + "-" + mese;
            break;
         case 4:
            description = "UniEmens" + "-" + employer.getTaxCode() + "-" + anno + "-" + mese;
            break;
         case 5:
            description = "CU-" + anno + "-" + employee.getCf() + "-(" + employer.getTaxCode() + ")";
            break;
         case 6:
            description = "770" + "-" + employer.getTaxCode() + "-" + anno;
            break;
         default:
            description = documentType.getDescription();
            break;
      }

      return description;
   }

   private static Document.Metadata createMetadata(int anno, int mese) {

      Document.Metadata metadata = new Document.Metadata();
      metadata.setAnno( anno );
      metadata.setMese( mese );

      return metadata;
   }

   private static DocumentType getDocumentTypeId(Documento documento) {
      Tipodocumento tipoDocumento = documento.getToTipodocumento();
      DocumentType documentType = DocumentTypeMapper.toDocumentType( tipoDocumento );

      return documentType;
   }

}
