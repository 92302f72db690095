package it.galrodor.security.serial;

/**
 * Possible results of checking a key, from well formed to not validated.
 */
public enum Status {
  KEY_GOOD,       // La chiave BIEN conformata
  KEY_INVALID,    // La chiave BIEN conformata, ma non utilizzibile per la specificata App
  KEY_BLACKLISTED,
  KEY_EXPIRED,    // La chiave BIEN conformata, ma scaduta
  KEY_FORMAT_ERROR,  // La chiave NON è correttamente conformata (chiave modificata, troncata, ecc.)
  KEY_NOT_VALIDATED
};
