/*
 * Annotation codes kept as string constants and as an enum; each enum constant carries a code and
 * a description.
 */
package it.galrodor.paghe.logic.cu;

public class CudAnnotazioni {

	public static final String ANNOTAZIONE_AI = "AI";
	public static final String ANNOTAZIONE_AY = "AY";
	public static final String ANNOTAZIONE_CI = "CI";


	public enum Annotazione
	{
		AI("AI", ""),
		BB("BB", ""),
		BN("BN", ""),
		BO("BO", ""),
		BP("BP", ""),
		BS("BS", ""),
		AJ("AJ", ""),
		BZ("BZ", ""),
		AA("AA", ""),
		AY("AY", "");
		
        private String cod = null;
		private String desc = null;
        
		Annotazione(String cod, String desc) {
			this.cod = cod;
			this.desc = desc;
		}

		
		/**
		 * Returns the description, which is empty for every constant here, so getCod is what
		 * identifies an annotation.
		 */
		public String toString() {
			return this.desc;
		}
		
		public String getCod() {
			return cod;
		}

	}
	
}
