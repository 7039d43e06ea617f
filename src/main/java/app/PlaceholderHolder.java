package app;

/* package */class PlaceholderHolder {
}
