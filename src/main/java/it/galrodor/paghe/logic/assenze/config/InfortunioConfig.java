package it.galrodor.paghe.logic.assenze.config;

import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Tipocalcoloinfortunio;

import java.math.BigDecimal;

public abstract class InfortunioConfig extends AssenzaConfig {

	protected final static BigDecimal CARENZA_AL_100_x_100 = new BigDecimal("1");  
	public boolean pagamentoDirettoInail = false;
	
	
	protected InfortunioConfig() {
		super();
	}


	/**
	 * Order matters. Domestic work comes first, then building-sector fund, then the type id.
	 * Without a type, or with an id other than 1 or 2, the fallback is domestic work, building or
	 * the 60% configuration.
	 */
	public static InfortunioConfig factory(Posizionesubordinato posSub, boolean pagamentoDirettoInail){
	
		InfortunioConfig config = null;
		
		Profilolavoratore profilo = posSub.getToLavoratore().getToProfilolavoratore();
		Tipocalcoloinfortunio tipoInfortunio = profilo.getToTipoCalcInfortunio(); //può essere nullo
		
		if (tipoInfortunio!=null ){	
			
			if(posSub.getToSubordinato().isLavDomestico()){
				config = new InfortunioConfigLavDom();
			} else if(posSub.isGestioneCassaEdile()){
				config = new InfortunioConfigEiliziaConIntegraz60();
			} else if(tipoInfortunio.getIdtipoinfortunio().intValue()==1){ //a carico inps
				config = new InfortunioConfigConIntegraz60();			
			} else if(tipoInfortunio.getIdtipoinfortunio().intValue()==2){  //a carico dell'azienda
				config = new InfortunioConfigConIntegraz100();
			}
		}
	
		if (config == null){
			if(posSub.getToSubordinato().isLavDomestico()){
				config = new InfortunioConfigLavDom();
			} else if(posSub.isGestioneCassaEdile()){
				config = new InfortunioConfigEiliziaConIntegraz60();
			} else {
				config = new InfortunioConfigConIntegraz60();
			}	
		}
		
		// The position and flag must be set before init(), because subclasses read
		// pagamentoDirettoInail there.
		config.setPosizioneSub(posSub);
		config.pagamentoDirettoInail = pagamentoDirettoInail;
		config.init();
		
		return config;
	}
	
	
	public String toString() {
	    return "Infortunio - generico";
	}
	
}
