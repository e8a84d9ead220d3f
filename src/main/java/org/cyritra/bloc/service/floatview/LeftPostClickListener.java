/*
 * Reuses LeftMainListener's tap handling, with the page name fixed to "post".
 */
package org.cyritra.bloc.service.floatview;

/**
 * The menu's "post" entry: the community's publish page.
 */
class LeftPostClickListener extends LeftMainListener {
   LeftPostClickListener(BaseFloat floatView) {
      super(floatView, "post");
   }
}
