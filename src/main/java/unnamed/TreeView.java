package unnamed;

import android.support.annotation.StringRes;

import com.mirodex.notables.Models.LocalTree.Node;
import com.mirodex.notables.Models.Tree.Tree;

import java.util.ArrayList;

/**
 * What the family-tree builder's presenter asks of its screen.
 */
public interface TreeView {
    void hideTree();

    void showNetworkErrorDialog(String message);

    /**
     * trees are the user's selected trees that have a selected person. The list is the
     * presenter's own and is refilled in place on the next refresh.
     */
    void setupTreeAdapter(ArrayList<Tree> trees);

    /**
     * loading is the presenter's own loading flag at the time of the call.
     */
    void hideProgressBar(boolean loading);

    void showProgressBar();

    /**
     * position is an index into the trees given to setupTreeAdapter.
     */
    void setSpinnerSelection(int position);

    void setRootNodeAndShowTree(Node rootNode, boolean loading);

    /**
     * Called at most once after a new tree is created, when its root person has no birth date, so
     * the screen can ask for it.
     */
    void checkRootNodeBirthday(Node rootNode);

    /**
     * showLearnMore is the preference "shouldShoCreatingPublicTreeLearnMore" (true when unset;
     * the presenter sets it true again whenever it starts creating a tree).
     */
    void showSnackBarWithAutoDismiss(boolean showLearnMore);

    /**
     * Shows the guide text titleId alone in the tree info bar.
     */
    void setPublicTreeInfoTitleSolely(@StringRes int titleId);

    /**
     * Shows the guide's first message, for a person with neither a father nor a birth date yet.
     */
    void setPublicTreeInfoStartMessage();

    /**
     * Called once, the first time the feed has notables to show.
     */
    void handleFeedEvent();
}
