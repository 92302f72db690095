package it.galrodor.paghe.model.hr.legacy;

/**
 * Base of the objects the legacy HR service returns in the data array of its replies; each
 * subclass is bound by JSON-B on its public fields (see HrJsonApiResponse.getData).
 */
public abstract class JsonBModel {

}
