/*
 * Assigns LsaPresenter's four package-private presenter fields from outside that class, one static
 * setter per field, each taking the target presenter and the value. These fields carry the
 * cylinder operations and the Atlas URL request, so each must be set before the presenter reaches
 * those paths.
 */
package elvitra;

import app.presenter.ActivationPresenter;
import app.presenter.FlagPresenter;
import app.presenter.PrimaryTextPresenter;
import app.presenter.ToggleCheckPresenter;

public final class FieldInjector
{
    public static void setProgramCylinder(final LsaPresenter lsaPresenter, final FlagPresenter programCylinder) {
        lsaPresenter.programCylinder = programCylinder;
    }
    
    public static void setReadEvents(final LsaPresenter lsaPresenter, final ToggleCheckPresenter readEvents) {
        lsaPresenter.readEvents = readEvents;
    }
    
    public static void setResetCylinder(final LsaPresenter lsaPresenter, final ActivationPresenter resetCylinder) {
        lsaPresenter.resetCylinder = resetCylinder;
    }
    
    public static void setAtlasUrlRequest(final LsaPresenter lsaPresenter, final PrimaryTextPresenter atlasUrlRequest) {
        lsaPresenter.atlasUrlRequest = atlasUrlRequest;
    }
}
