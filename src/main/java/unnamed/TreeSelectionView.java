/*
 * Contract for a screen where tree people are selected: it toggles the done button, reports saves
 * and errors, receives suggested and full people lists with the user's own entry, and shows
 * feed-reset alerts.
 */
package unnamed;

import android.support.annotation.StringRes;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mirodex.notables.Models.Tree.TreeSelectedPerson;

import java.util.List;

public interface TreeSelectionView {
    void applyDoneEnabledState(boolean state);

    void notifyTreeSaved();

    void notifyError(Throwable error, int message);

    void notifySuggestedListResponse(List<TreeSelectedPerson> people, List<TreeSelectedPerson> allPeople, TreeSelectedPerson me);

    void setViewState(boolean isSelected, String message);

    void showFeedResetAlert(@StringRes int messageId, MaterialDialog.SingleButtonCallback callback, MaterialDialog.SingleButtonCallback negativeCallback);
}
