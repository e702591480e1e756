/*
 * Mutable data holder for one process step, filled from ontology query results.
 */
package fi.obrebex.ens.atme.mei.prdquerylib.model;

import java.util.Objects;

public class ProcessStep {
    private String localId;
    private String name;
    private String gid;
    private String refURL;
    /**
     * queryAllProcessSteps leaves these at their defaults of 0 and false.
     */
    private int sequenceOrder;
    private boolean matchmakingRequired;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getRefURL() {
        return refURL;
    }

    public void setRefURL(String refURL) {
        this.refURL = refURL;
    }

    public int getSequenceOrder() {
        return sequenceOrder;
    }

    public void setSequenceOrder(int sequenceOrder) {
        this.sequenceOrder = sequenceOrder;
    }

    public boolean isMatchmakingRequired() {
        return matchmakingRequired;
    }

    public void setMatchmakingRequired(boolean matchmakingRequired) {
        this.matchmakingRequired = matchmakingRequired;
    }

    /**
     * Equality and hashCode use only localId and refURL, so two steps with the same id and IRI but
     * a different sequenceOrder or gid count as one in a set. The exact class check keeps subclass
     * instances unequal to ProcessStep instances.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProcessStep that = (ProcessStep) o;
        return Objects.equals(localId, that.localId) &&
                Objects.equals(refURL, that.refURL);
    }

    @Override
    public int hashCode() {
        return Objects.hash(localId, refURL);
    }
}
