package it.galrodor.paghe.logic.presenze;

import it.galrodor.paghe.logic.presenze.auto._Tipoassenzapresenza;

public class Tipoassenzapresenza extends _Tipoassenzapresenza {

}
